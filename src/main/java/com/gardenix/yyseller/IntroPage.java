package com.gardenix.yyseller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.framework.IPage;

/**
 * Guide pages shown as a popup: full-screen images turned by a swipe or a tap, ending in the
 * complete listener once the last one is passed. The first image fades in from white (animView).
 */
public class IntroPage extends FrameLayout implements IPage {
	private static final int ANIM_DURATION = 300;

	ImageView contentView;
	ImageView coverView;
	View animView;
	Runnable runnableAfterCommandAnimEnd;
	boolean canSwipe = false;
	int downX;

	private int[] images;
	private int current = 0;
	private Runnable completeListener;
	private boolean animating = false;

	public IntroPage(Context context) {
		super(context);
		initView(context);
	}

	public IntroPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IntroPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(Color.WHITE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentView = new ImageView(context);
		contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(contentView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		coverView = new ImageView(context);
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		coverView.setVisibility(View.GONE);
		addView(coverView, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animView = new View(context);
		animView.setBackgroundColor(Color.WHITE);
		addView(animView, lp);
		AlphaAnimation fadeIn = new AlphaAnimation(1.0f, 0.0f);
		fadeIn.setDuration(ANIM_DURATION);
		fadeIn.setFillAfter(true);
		fadeIn.setAnimationListener(new IntroAnimEndListener(this));
		animView.startAnimation(fadeIn);

		setOnTouchListener(new SwipeTouchListener(this));
	}

	public void setImageResources(int[] resIds) {
		images = resIds;
		current = 0;
		if (images != null && images.length > 0) {
			contentView.setImageResource(images[0]);
		}
	}

	/**
	 * Run once the last image is passed; the caller closes the page there.
	 */
	public void setCompleteListener(Runnable listener) {
		completeListener = listener;
	}

	public void nextPage() {
		if (animating || images == null) {
			return;
		}
		if (current >= images.length - 1) {
			// Past the last image the page fades out and then reports completion.
			animating = true;
			runnableAfterCommandAnimEnd = completeListener;
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(ANIM_DURATION);
			fadeOut.setFillAfter(true);
			fadeOut.setAnimationListener(new IntroPageAnimEndListener(this));
			startAnimation(fadeOut);
			return;
		}
		turnTo(current + 1, 1.0f);
	}

	public void prevPage() {
		if (animating || images == null || current <= 0) {
			return;
		}
		turnTo(current - 1, -1.0f);
	}

	/**
	 * The old image slides out on the cover while the new one slides in; direction 1 moves to the
	 * left (next), -1 to the right (previous).
	 */
	private void turnTo(int index, float direction) {
		coverView.setImageResource(images[current]);
		coverView.setVisibility(View.VISIBLE);
		current = index;
		contentView.setImageResource(images[current]);

		TranslateAnimation coverOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -direction,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		coverOut.setDuration(ANIM_DURATION);
		coverOut.setFillAfter(true);
		coverOut.setAnimationListener(new IntroPageAnimCleanupListener(this));

		TranslateAnimation contentIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, direction, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		contentIn.setDuration(ANIM_DURATION);

		coverView.startAnimation(coverOut);
		contentView.startAnimation(contentIn);
	}

	@Override
	public Object callMethod(String methodName, Object... args) {
		return null;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Back on the guide skips it, as passing the last image does.
	 */
	@Override
	public boolean onBack() {
		if (completeListener != null) {
			completeListener.run();
			return true;
		}
		return false;
	}

	@Override
	public void onClose() {
		clearAnimation();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRestore() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
