package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

/**
 * Confirm action of a popup: runs the confirmed operation on the stored order, then closes the
 * popup.
 */
class ActStageConfirmClickListener implements View.OnClickListener {

	final ActStageListPage page;

	private final String orderSn;
	private final String operate;
	private final AlertPage popup;
	
	ActStageConfirmClickListener(ActStageListPage page, String orderSn, String operate, AlertPage popup){
		
		this.page = page;
		
		this.orderSn = orderSn;
		this.operate = operate;
		this.popup = popup;
	}

	public void onClick(View v) {

		// The trade step runs before the popup closes, so it still has the popup's page state
		// available.
		page.submitOperate(orderSn, operate);
		Main.getInstance_2().closePopupPage(popup);
	}
}
