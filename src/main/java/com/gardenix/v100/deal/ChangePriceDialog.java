package com.gardenix.v100.deal;

import android.content.Context;

import com.gardenix.ctrls.AlertDialog;

/**
 * Price-change dialog that is built and shown at once; confirm starts disabled until input is
 * valid.
 */
public class ChangePriceDialog {
	AlertDialog alertDialog;
	ChangePriceDialog$ChangePriceContentView contentView;
	ChangePriceDialog$OnChangePriceListener changeListener;

	public ChangePriceDialog(Context context) {
		this.initViews(context);
	}

	private void initViews(Context context) {
		this.alertDialog = new AlertDialog(context);
		
		this.contentView = new ChangePriceDialog$ChangePriceContentView(this, context);
		this.alertDialog.setContentView(contentView);
		// A null negative listener means cancel only closes the dialog.
		this.alertDialog.setNegativeButton("取消", null);
		this.alertDialog.setPositiveButton("确定", new PriceConfirmClickListener(this, context));
		this.alertDialog.setPositiveButtonEnabled(false);

		this.alertDialog.show();
	}

	public void setChangePriceListener(ChangePriceDialog$OnChangePriceListener listener) {
		this.changeListener = listener;
	}

	public void setPrice(String oringinalPrice, String newPrice) {
		if (contentView != null) {
			contentView.setPrice(oringinalPrice, newPrice);
		}
	}
}
