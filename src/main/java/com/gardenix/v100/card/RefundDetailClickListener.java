/*
 * Handles the three buttons of the refund detail page. Back forwards to the hosting activity's
 * back action. Agree opens a confirm dialog showing the refund tips, and reject opens the reject
 * link from the loaded detail info. Only the dialog's confirm path goes on to page.submitRefund;
 * its cancel listener does nothing.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Main;

class RefundDetailClickListener implements OnClickListener {
	final RefundDetailPage page;
	
	RefundDetailClickListener(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.agreeButton) {
			// The text falls back to an empty string when no detail has loaded yet or the detail
			// has no tips, so the dialog still opens.
			String refundTipsText = "";
			if (page.refundDetailInfo != null) {
				if (page.refundDetailInfo.refundTips != null) {
					refundTipsText = page.refundDetailInfo.refundTips;
				}
			}
			AlertDialog dlg = new AlertDialog(page.getContext());
			dlg.setPriceText(refundTipsText, null);
			// Both dialog listeners receive this listener and reach the page through it.
			dlg.setPositiveButton("确定", new RefundDialogConfirmListener(this));
			dlg.setPositiveButtonColor(Color.WHITE);
			dlg.setPositiveButtonBackgroundColor(0xFF555555, 0xFFAAAAAA);
			dlg.setNegativeButton("取消", new RefundDialogCancelListener(this));
			dlg.show();
		} else if (v == page.rejectButton) {
			// A reject tap does nothing until the detail info has loaded.
			if (page.refundDetailInfo != null)
				Main.getInstance().openLink(page.refundDetailInfo.mRejectLink);
		}
	}
}
