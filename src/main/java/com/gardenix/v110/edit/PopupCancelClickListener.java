/*
 * Closes the delete confirmation popup and leaves the cover tile and its lists untouched.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class PopupCancelClickListener implements View.OnClickListener
{
	final CoverItemView item;
	private final AlertPage popup;
	
	PopupCancelClickListener( CoverItemView item, AlertPage popup ) {
		this.item = item;
		this.popup = popup;
	}
	
	public void onClick(View arg0) {
		Main.getInstance().closePopupPage(this.popup);
	}
}
