/*
 * On each layout pass, hides the confirm page's bottom bar while the page's visible height is
 * under 70 percent of Utils.getScreenH(), and shows it otherwise.
 */
package com.gardenix.index;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class ConfirmProfessionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ConfirmProfessionPage owner;

	ConfirmProfessionLayoutListener(ConfirmProfessionPage owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		owner.getLocalVisibleRect(rect);
		// For example, getScreenH() of 1000 gives a limit of 700, so a visible height of 650 hides
		// the bar.
		if (rect.height() < Utils.getScreenH() * 0.7) {
			owner.bottomBar.setVisibility(View.GONE);
		} else {
			owner.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
