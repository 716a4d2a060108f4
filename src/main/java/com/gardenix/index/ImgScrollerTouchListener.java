/*
 * Turns touches on the scroller into swipes and taps. A horizontal move past
 * Utils.getRealPixel(20) from the down point switches the image once per gesture. A release counts
 * as a click only if the movement stayed within getRealPixel(10).
 */
package com.gardenix.index;

import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

class ImgScrollerTouchListener implements View.OnTouchListener {
	final ImgScroller owner;

	ImgScrollerTouchListener(ImgScroller owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (owner.interceptDisallowed) {

			owner.getParent().requestDisallowInterceptTouchEvent(true);
		}
		int action = event.getAction();
		int x = (int) event.getX();
		// Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP. owner.width keeps the down
		// x, and animating marks a possible tap.
		if (action == 0) {
			owner.touchLocked = true;
			owner.animating = true;
			owner.width = x;
		} else if (action == 2) {
			if (owner.touchLocked) {
				int dx = x - owner.width;
				if (dx > Utils.getRealPixel(20)) {
					owner.prev();
					owner.touchLocked = false;
				} else if (dx < -Utils.getRealPixel(20)) {
					owner.next();
					owner.touchLocked = false;
				}

				if (Math.abs(dx) > Utils.getRealPixel(10)) {
					owner.animating = false;
				}
			}
		} else if (action == 1) {
			if (owner.animating && owner.clickListener != null) {
				owner.clickListener.onClick(owner);
			}
		}
		return false;
	}
}
