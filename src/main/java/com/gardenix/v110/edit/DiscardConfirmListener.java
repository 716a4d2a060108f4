/*
 * Confirming the discard prompt closes the alert popup and then the edit page itself, with no save
 * call.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class DiscardConfirmListener implements View.OnClickListener
{
	final EditPage page;
	private final AlertPage popup;
	
	DiscardConfirmListener( EditPage page, AlertPage popup ) {
		this.page = page;
		this.popup = popup;
	}
	
	public void onClick(View v) {
		Main.getInstance().closePopupPage(this.popup);
		Main.getInstance().closePopupPage(this.page);
	}
}
