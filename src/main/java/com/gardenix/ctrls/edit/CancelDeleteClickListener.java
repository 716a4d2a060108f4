/*
 * Closes the delete-confirmation alert through Main and leaves all rows untouched. The parent
 * field keeps a link to the delete listener that created this listener.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class CancelDeleteClickListener implements View.OnClickListener {

	final DeleteStandardClickListener parent;
	private final AlertPage alert;
	
	CancelDeleteClickListener(DeleteStandardClickListener p, AlertPage a) {
		parent = p;
		alert = a;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alert);
	}
}
