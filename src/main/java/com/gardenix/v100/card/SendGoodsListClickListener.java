/*
 * Click handler for the goods list page that handles only its back button, forwarding to the
 * hosting activity's back action.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class SendGoodsListClickListener implements OnClickListener {
	final SendGoodsListPage page;
	
	SendGoodsListClickListener(SendGoodsListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The page context must be an Activity, or the cast throws ClassCastException.
		if (v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		}
	}
}
