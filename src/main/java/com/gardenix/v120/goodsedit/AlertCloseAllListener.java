/*
 * Click handler for an alert button that closes the alert popup and then the GoodsACTEditPage
 * behind it, both through Main.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * 关闭提示窗同时关闭父窗口.
 */
class AlertCloseAllListener implements View.OnClickListener {
    final GoodsACTEditPage page;
    
	private final AlertPage popup;
	AlertCloseAllListener(GoodsACTEditPage page, AlertPage popup) {
	    this.page = page;
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		// The alert is closed first, then its parent page.
		Main.getInstance().closePopupPage(popup);
		Main.getInstance().closePopupPage(page);
	}
}
