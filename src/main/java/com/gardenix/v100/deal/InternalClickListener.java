package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * Closes the given popup only; the page reference is kept but not used here.
 */
class InternalClickListener implements View.OnClickListener {

	final ActStageListPage page;
	private final AlertPage popup;

	InternalClickListener(ActStageListPage page, AlertPage popup) {

		this.page = page;
		this.popup = popup;
	}

	public void onClick(View v) {

		Main.getInstance_2().closePopupPage(popup);
	}
}
