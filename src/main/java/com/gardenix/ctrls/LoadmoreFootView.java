/*
 * Builds a centered loading footer: an animated spinner image followed by a dark gray "loading"
 * text label, with top and bottom padding scaled through Utils.getRealPixel2.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

public class LoadmoreFootView extends LinearLayout {
	
	public LoadmoreFootView(Context context) {
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setGravity(Gravity.CENTER);
		this.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		
		LinearLayout.LayoutParams params = null;
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.loading_anim);
		// The cast requires loading_anim to resolve to an AnimationDrawable; the animation is
		// started here during construction, so it runs from the moment the footer is created.
		AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
		if(animationDrawable != null) {
			animationDrawable.start();
		}
		
		this.addView(imageView, params);
		
		// A fresh LayoutParams is needed because the first one is owned by the image view after
		// addView; the left margin spaces the label from the spinner.
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.leftMargin = Utils.getRealPixel2(15);
		
		TextView textView = new TextView(context);
		textView.setTextColor(0xff333333);
		textView.setText("正在加载...");
		
		this.addView(textView, params);
	}
}
