/*
 * Hides the QR pager while the indicator's status tip is visible and shows it again when the tip
 * hides; the pager is checked for null first.
 */
package com.gardenix.v100.ticketlist;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class TicketVisibilityListener implements StatusTips.OnVisibleChangeListener {
	final TicketIndicator indicator;

	TicketVisibilityListener(TicketIndicator indicator) {
		this.indicator = indicator;
	}

	public void onVisibleChanged(boolean visible) {
		if (indicator.viewPager != null) {
			indicator.viewPager.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}
}
