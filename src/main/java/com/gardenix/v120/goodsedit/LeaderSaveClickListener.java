package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * "保存" of the leader editor's unsaved alert: closes the alert, then saves as the save button
 * does.
 */
class LeaderSaveClickListener implements View.OnClickListener {
	final ActivityLeaderEditPage page;
	private final AlertPage alert;

	LeaderSaveClickListener(ActivityLeaderEditPage page, AlertPage alert) {
		this.page = page;
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alert);
		page.onSave();
	}
}
