/*
 * Handles the ticket list's back button by hiding the soft keyboard and then passing the press to
 * the page's Activity, which the page's context must be.
 */
package com.gardenix.v100.ticketlist;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class BackClickListener implements View.OnClickListener {
	final TicketListPage page;

	BackClickListener(TicketListPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		// The keyboard is hidden before the back press, while the page is still attached.
		Utils.hideInput((Activity) page.getContext());
		((Activity) page.getContext()).onBackPressed();
	}
}
