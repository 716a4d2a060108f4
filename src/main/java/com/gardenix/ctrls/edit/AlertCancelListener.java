/*
 * Closes the delete-cover confirmation dialog through Main's popup stack when its cancel button is
 * tapped, leaving the cell and its data unchanged.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class AlertCancelListener implements OnClickListener {
	final WorkImageView cell;
	private final AlertPage dialog;
	AlertCancelListener(WorkImageView cell, AlertPage dialog) {
		this.cell = cell;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Main.getMainInstance().closePopupPage(dialog);
	}
}
