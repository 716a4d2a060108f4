/*
 * Click handler for the alert shown when a publish reply has a non-success code. It closes just
 * that alert, so the edit page stays open.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class PublishResultCloseListener implements View.OnClickListener {
    final PublishResultTask task;
    
	private final AlertPage popup;
	PublishResultCloseListener(PublishResultTask task, AlertPage popup) {
	    this.task = task;
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(popup);
	}
}
