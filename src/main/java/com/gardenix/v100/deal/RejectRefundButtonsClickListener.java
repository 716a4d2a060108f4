/*
 * One handler serves both reject buttons and tells them apart by reference. Confirm hides the
 * keyboard and submits the typed reason only if validateReason passes. Cancel hides the keyboard
 * and goes back.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class RejectRefundButtonsClickListener implements View.OnClickListener{
	final RejectRefundButtonsView buttons;

	RejectRefundButtonsClickListener(RejectRefundButtonsView buttons){
		this.buttons=buttons;
	}

	@Override
	public void onClick(View v) {
		if(v==buttons.confirmButton){
			Utils.hideInput((Activity)buttons.getContext());
			String text=buttons.page.reasonEdit.getText().toString();
			if(buttons.page.validateReason()){
				buttons.page.submitReject(text);
			}
		}else if(v==buttons.cancelButton){
			Utils.hideInput((Activity)buttons.getContext());
			((Activity)buttons.getContext()).onBackPressed();
		}
	}
}
