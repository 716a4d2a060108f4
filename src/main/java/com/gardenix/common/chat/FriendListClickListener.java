/*
 * Handles taps on the friend list page; only the back button acts, by sending a back press to the
 * hosting activity.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.view.View;

class FriendListClickListener implements View.OnClickListener {

	final FriendListPage page;
	FriendListClickListener(FriendListPage aThis) {
		page = aThis;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		}
	}

}
