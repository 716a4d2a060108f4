package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A spinning progress image with an optional text, such as a percentage, centred on top of it. The
 * image spins only while the bar is visible.
 */
public class MessageProgressBar extends RelativeLayout {
	private ImageView progressImage;
	private TextView progressText;
	private RotateAnimation rotate;

	public MessageProgressBar(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		progressImage = new ImageView(context);
		progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(progressImage, lp);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressText = new TextView(context);
		progressText.setGravity(Gravity.CENTER);
		progressText.setTextColor(0xFFFFFFFF);
		progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		progressText.setVisibility(View.GONE);
		addView(progressText, lp);

		rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Sets the drawable resource that spins.
	 */
	public void setProgerssAnimation(int resId) {
		progressImage.setImageResource(resId);
		if (getVisibility() == View.VISIBLE) {
			progressImage.startAnimation(rotate);
		}
	}

	/**
	 * Text shown over the spinner; null or empty hides it.
	 */
	public void setProgressMsg(String msg) {
		if (msg == null || msg.length() == 0) {
			progressText.setVisibility(View.GONE);
		} else {
			progressText.setText(msg);
			progressText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (progressImage == null) {
			return;
		}
		if (visibility == View.VISIBLE) {
			progressImage.startAnimation(rotate);
		} else {
			progressImage.clearAnimation();
		}
	}
}
