/*
 * Handles results from the QR scanner opened by MineClickListener. Each decoded value is logged,
 * and a non-null value is passed to Main.parseQRCode. onHandleNumberResult always returns false
 * without using the link.
 */
package com.gardenix.common.mine;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

class MineQRScanListener implements OnHandleDecodeResultListener {
	final MineClickListener clickListener;

	MineQRScanListener(MineClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onHandleDecodeResult(String value) {
		PLog.out("二维码扫描结果:" + value);
		if (value != null) {
			Main.getInstance().parseQRCode(value, null);
		}
	}

	@Override
	public boolean onHandleNumberResult(Link link) {
		return false;
	}
}
