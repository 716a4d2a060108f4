/*
 * Keeps the ticket list and the status tip from showing together: the list is hidden while the tip
 * is visible and shown again when it hides.
 */
package com.gardenix.v100.ticketlist;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class ListVisibilityListener implements StatusTips.OnVisibleChangeListener {
	final TicketListPage page;

	ListVisibilityListener(TicketListPage page) {
		this.page = page;
	}

	public void onVisibleChanged(boolean visible) {
		page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
