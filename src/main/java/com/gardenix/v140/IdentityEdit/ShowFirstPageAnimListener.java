/*
 * Animator callback that shows the seller view and hides the company view. Visibility changes only
 * in onAnimationEnd, so both views keep their state while the animation plays.
 */
package com.gardenix.v140.IdentityEdit;

import android.animation.Animator;
import android.view.View;

class ShowFirstPageAnimListener implements Animator.AnimatorListener {
	final IdentifyPage page;
	
	ShowFirstPageAnimListener(IdentifyPage owner) {
		this.page = owner;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		page.sellerView.setVisibility(View.VISIBLE);
		page.companyView.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
