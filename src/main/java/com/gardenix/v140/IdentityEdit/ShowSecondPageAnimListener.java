/*
 * Animator callback that hides the seller view and shows the company view once the animation ends.
 * The start, repeat and cancel callbacks do nothing, so the swap waits for the end.
 */
package com.gardenix.v140.IdentityEdit;

import android.animation.Animator;
import android.view.View;

class ShowSecondPageAnimListener implements Animator.AnimatorListener {
	final IdentifyPage page;
	
	ShowSecondPageAnimListener(IdentifyPage owner) {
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
		page.sellerView.setVisibility(View.GONE);
		page.companyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
