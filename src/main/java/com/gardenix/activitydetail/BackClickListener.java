/*
 * Turns a tap on the page's back button into the hosting Activity's back action.
 */
package com.gardenix.activitydetail;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ActAttendDetailPage page;
	BackClickListener(ActAttendDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view that shares this listener are ignored. The cast below requires
		// the page's context to be an Activity.
		if (v == page.backButton) {
			Activity activity = (Activity) page.getContext();
			activity.onBackPressed();
		}
	}
}
