/*
 * Confirming the save prompt closes the popup, then runs the page's checkAndSave, which the save
 * button also uses once info has loaded.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class SaveConfirmListener implements View.OnClickListener
{
	final EditPage page;
	private final AlertPage popup;
	
	SaveConfirmListener( EditPage page, AlertPage popup ) {
		this.page = page;
		this.popup = popup;
	}
	
	public void onClick(View v) {
		Main.getInstance().closePopupPage(this.popup);
		page.checkAndSave();
	}
}
