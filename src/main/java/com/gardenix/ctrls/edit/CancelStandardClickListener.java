/*
 * Closes the custom-standard input page through Main when cancel is tapped. This listener changes
 * neither the row's InputItemInfo nor the selected ids.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.AlertContainerPage;
import com.gardenix.yyseller.Main;

class CancelStandardClickListener implements View.OnClickListener {

	final StandardChoiceClickListener parent;
	private final AlertContainerPage page;
	
	CancelStandardClickListener(StandardChoiceClickListener p, AlertContainerPage a) {
		parent = p;
		page = a;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(page);	
	}
}
