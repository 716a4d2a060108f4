package com.gardenix.framework;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a popup page once its slide-in animation starts; PageLayout.popupPage keeps it invisible
 * until then so it does not flash at its final place.
 */
class PopupOpenAnimListener implements Animation.AnimationListener {
	final PageLayout layout;
	private final View pageView;

	PopupOpenAnimListener(PageLayout layout, View pageView) {
		this.layout = layout;
		this.pageView = pageView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		pageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		pageView.setVisibility(View.VISIBLE);
	}
}
