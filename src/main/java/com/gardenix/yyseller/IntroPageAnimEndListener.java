/*
 * Animation listener that ignores start and repeat and, at end, runs the page's
 * runnableAfterCommandAnimEnd when one is set.
 */
package com.gardenix.yyseller;

import android.view.animation.Animation;

class IntroPageAnimEndListener implements Animation.AnimationListener {
	final IntroPage page;

	IntroPageAnimEndListener(IntroPage page) {
		this.page = page;
	}
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// when the animation ends, run the pending runnable
		if (page.runnableAfterCommandAnimEnd != null) {
			// The field is read when the animation ends, not at construction, so whichever
			// runnable the page holds at that moment is the one run.
			page.runnableAfterCommandAnimEnd.run();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
