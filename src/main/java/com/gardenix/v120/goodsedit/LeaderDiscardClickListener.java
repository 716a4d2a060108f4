package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * "不保存" of the leader editor's unsaved alert: closes the alert and the editor, dropping the
 * edits.
 */
class LeaderDiscardClickListener implements View.OnClickListener {
	final ActivityLeaderEditPage page;
	private final AlertPage alert;

	LeaderDiscardClickListener(ActivityLeaderEditPage page, AlertPage alert) {
		this.page = page;
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alert);
		Main.getInstance().closePopupPage(page);
	}
}
