/*
 * Receives results from the QR scanner opened by the index menu button. Each decoded string is
 * logged and, if non-null, passed to Main.parseQRCode. onHandleNumberResult does nothing and
 * always returns false.
 */
package com.gardenix.index;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

class QrDecodeResultListener implements OnHandleDecodeResultListener {
	final IndexPageClickListener clickListener;

	QrDecodeResultListener(IndexPageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onHandleDecodeResult(String result) {
		PLog.out("二维码扫描结果:" + result);
		if (result != null) {
			Main.getInstance().parseQRCode(result, null);
		}
	}

	@Override
	public boolean onHandleNumberResult(Link link) {
		return false;
	}

}
