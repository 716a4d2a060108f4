package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.AlertContainerPage;
import com.gardenix.yyseller.Main;

/**
 * Closes the custom standard popup. The row's attribute and selectedIds are left unchanged.
 */
class CancelStandardClickListener implements View.OnClickListener {

	final ChoiceClickListener3 parent;
	private final AlertContainerPage page;
	
	CancelStandardClickListener(ChoiceClickListener3 p, AlertContainerPage a) {
		parent = p;
		page = a;
	}
	
	@Override
	public void onClick(View v) {
		// Only this popup is closed.
		Main.getInstance().closePopupPage(page);	
	}
}
