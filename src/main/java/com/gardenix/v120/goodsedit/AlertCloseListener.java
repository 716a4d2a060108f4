/*
 * Click handler that closes only the given alert popup through Main, leaving the page underneath
 * open.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * 关闭提示窗
 */
class AlertCloseListener implements View.OnClickListener {
	private final AlertPage popup;

	/**
	 * init.
	 * @param popup the popup win.
	 */
	AlertCloseListener(GoodsACTEditPage page, AlertPage popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		Main.getInstance().closePopupPage(popup);
	}
}
