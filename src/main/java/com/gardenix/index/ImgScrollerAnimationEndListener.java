/*
 * When an animation ends, hides the scroller's snapshot view and drops its bitmap; start and
 * repeat events are ignored.
 */
package com.gardenix.index;

import android.view.View;
import android.view.animation.Animation;

class ImgScrollerAnimationEndListener implements Animation.AnimationListener {
	final ImgScroller owner;

	ImgScrollerAnimationEndListener(ImgScroller owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.snapshotView.setVisibility(View.GONE);
		// Clearing the image removes the view's reference to the snapshot bitmap.
		owner.snapshotView.setImageBitmap(null);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
