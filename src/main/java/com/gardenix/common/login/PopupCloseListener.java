/*
 * Closes the popup page that was clicked. The clicked view must implement IPage, or the cast
 * throws.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

class PopupCloseListener implements View.OnClickListener {
	final RegisterPage page;
	PopupCloseListener(RegisterPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((IPage) v);
	}
}
