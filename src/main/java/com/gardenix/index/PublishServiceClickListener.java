/*
 * Handles back button clicks on the publish service entrance page by calling the hosting
 * activity's onBackPressed. The page's context must be an Activity.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class PublishServiceClickListener implements OnClickListener {
	final PublishServiceEntrancePage page;

	PublishServiceClickListener(PublishServiceEntrancePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		}
	}

}
