/*
 * Handles the edit page's back and save controls: back closes the popup at once when the data is
 * unchanged and otherwise shows the unsaved-changes alert, while save calls onSave.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.yyseller.Main;

class ActivityLeaderClickListener implements View.OnClickListener {

	final ActivityLeaderEditPage page;
	ActivityLeaderClickListener(ActivityLeaderEditPage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			if (page.isDataUnchanged()) {
				Main.getInstance().closePopupPage(page);
			} else {
				page.showUnsavedAlert();
			}
		} else if (v == page.saveText) {
			page.onSave();
		}
	}
	
}
