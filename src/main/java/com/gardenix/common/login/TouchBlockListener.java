package com.gardenix.common.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to a view that should swallow touches.
 */
class TouchBlockListener implements View.OnTouchListener {
	
	final ResetPasswordPage page;
	
	TouchBlockListener(ResetPasswordPage page) {
		this.page = page;
	}
	
	// Consumes every touch so it does not reach the views underneath
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
