/*
 * Closes the delete-picture confirmation dialog when its cancel button is tapped, leaving
 * workInfos, picUrl and the grid untouched.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class PicDeleteCancelListener implements OnClickListener {
	final WorkImageView cell;
	private final AlertPage dialog;
	PicDeleteCancelListener(WorkImageView cell, AlertPage dialog) {
		this.cell = cell;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Main.getMainInstance().closePopupPage(dialog);
	}
}
