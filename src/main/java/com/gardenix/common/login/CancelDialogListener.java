/*
 * Closes the popup page whose view was clicked. The clicked view must implement IPage, or the cast
 * throws ClassCastException.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

class CancelDialogListener implements View.OnClickListener {
	final SendVerifyCodeResultTask parent;
	CancelDialogListener(SendVerifyCodeResultTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((IPage) v);
	}
}
