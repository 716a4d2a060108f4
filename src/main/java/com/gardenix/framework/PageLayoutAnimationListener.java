/*
 * Animation callback that, once the animation ends, asks the PageLayout to close the given popup
 * page without a further animation; start and repeat events do nothing.
 */
package com.gardenix.framework;

import android.view.animation.Animation;

class PageLayoutAnimationListener implements Animation.AnimationListener {
	final PageLayout layout;
	private final IPage page;
	
	PageLayoutAnimationListener(PageLayout layout, IPage page) {
		this.layout = layout;
		this.page = page;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		layout.closePopupPageNoAnim(page);
	}
}
