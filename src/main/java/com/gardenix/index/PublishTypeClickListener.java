/*
 * Header click handler for PublishTypePage; only the back button reacts, forwarding to the hosting
 * activity's onBackPressed.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;

class PublishTypeClickListener implements View.OnClickListener {
	PublishTypeClickListener(PublishTypePage publishtypepage) {
		page = publishtypepage;
	}

	public void onClick(View view) {
		if(view == page.backButton)
			((Activity)page.getContext()).onBackPressed();
	}

	final PublishTypePage page;
}
