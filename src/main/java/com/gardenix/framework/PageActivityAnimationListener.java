/*
 * Animation callback that closes the given popup page in its PageActivity through
 * closePopupPageNoAnim once the animation ends; start and repeat events are ignored.
 */
package com.gardenix.framework;

import android.view.animation.Animation;

class PageActivityAnimationListener implements Animation.AnimationListener {
	final PageActivity activity;
	private final IPage page;
	
	PageActivityAnimationListener(PageActivity activity, IPage page) {
		this.activity = activity;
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
		activity.closePopupPageNoAnim(page);
	}
}
