/*
 * Treats a click as the system back action by casting the page's context to an Activity and
 * calling onBackPressed.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {
	final TierChoicePage page;
	BackClickListener(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		((Activity)page.getContext()).onBackPressed();
	}
}
