/*
 * Receives QR scan results opened by QrScanClickListener. It logs the decoded text and passes any
 * non-null result to Main for parsing.
 */
package com.gardenix.activitydetail;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

class QrDecodeListener implements OnHandleDecodeResultListener {
	final QrScanClickListener clickListener;
	QrDecodeListener(QrScanClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onHandleDecodeResult(String cont) {
		PLog.out("二维码扫描结果:" + cont);
		if (cont != null) {
			Main.getInstance().parseQRCode(cont, null);
		}
	}
	
	@Override
	public boolean onHandleNumberResult(Link link) {
		// Always returns false for number results.
		return false;
	}
}
