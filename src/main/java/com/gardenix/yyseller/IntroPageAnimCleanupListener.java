/*
 * Animation listener that acts only at animation end: it hides the page's cover view and clears
 * any animation left on both the content and cover views.
 */
package com.gardenix.yyseller;

import android.view.View;
import android.view.animation.Animation;

class IntroPageAnimCleanupListener implements Animation.AnimationListener {
	final IntroPage page;

	IntroPageAnimCleanupListener(IntroPage page) {
		this.page = page;
	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		page.coverView.setVisibility(View.GONE);
		page.contentView.clearAnimation();
		page.coverView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
