/*
 * Touch listener that tints a view light grey when it is pressed and turns it white again on
 * release.
 */
package com.gardenix.common.chat;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ReportDialogTouchListener implements View.OnTouchListener {
	final ReportDialog dialog;
	ReportDialogTouchListener(final ReportDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(Color.rgb(245, 245, 245));
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundColor(Color.rgb(255, 255, 255));
			break;
		}
		// Returning false leaves the touch unconsumed, so the view still gets its normal click
		// handling.
		return false;
	}
	
}
