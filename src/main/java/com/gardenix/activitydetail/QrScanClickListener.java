/*
 * On tap, opens the app's QR scan page with a QrDecodeListener to receive the decoded result.
 */
package com.gardenix.activitydetail;

import android.view.View;

import com.gardenix.yyseller.Main;

class QrScanClickListener implements View.OnClickListener {
	final ActAttendDetailPage page;
	QrScanClickListener(ActAttendDetailPage page) {
		this.page = page;
	}
	@Override
	public void onClick(View arg0) {
		Main.getInstance().openQRCodeScanPage(new QrDecodeListener(this));
	}
}
