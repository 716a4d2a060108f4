/*
 * Runs when the send dialog is confirmed. It shows a fresh progress dialog on the list page, then
 * starts the send for the chosen item through handleItemClick.
 */
package com.gardenix.v100.card;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.v100.card.GoodsListView.ListItemInfo;

class SendGoodsConfirmListener implements OnClickListener {
	final SendGoodsItemClickListener owner;
	private final ListItemInfo item;
	
	SendGoodsConfirmListener(SendGoodsItemClickListener owner, ListItemInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Any earlier dialog is dismissed before the field is overwritten, so at most one stays on
		// screen. SendGoodsResultTask dismisses this one when the send ends.
		if (owner.owner.progressDialog != null)
			owner.owner.progressDialog.dismiss();
		owner.owner.progressDialog = new ProgressDialog(owner.owner.getContext());
		owner.owner.progressDialog.setMessage("请稍后...");
		owner.owner.progressDialog.show();
		owner.owner.handleItemClick(item);
	}
}
