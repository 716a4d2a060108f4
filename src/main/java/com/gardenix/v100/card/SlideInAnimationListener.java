package com.gardenix.v100.card;

import android.view.View;
import android.view.animation.Animation;

/**
 * The coupon panel starts invisible; it is shown as its slide-in begins.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
	final CouponsListPage page;

	SlideInAnimationListener(CouponsListPage page) {
		this.page = page;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		page.couponView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
