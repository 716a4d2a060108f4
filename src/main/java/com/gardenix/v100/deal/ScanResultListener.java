/*
 * Sends a non-null decoded barcode to Main.getInstance_2().parseQRCode and ignores null; a number
 * result goes straight to the page's handleLink.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class ScanResultListener implements OnHandleDecodeResultListener {

	final ActStageListPage page;

	ScanResultListener(ActStageListPage page){

		this.page = page;
	}

	public void onHandleDecodeResult(String barcode) {

		if (barcode != null) {
			Main.getInstance_2().parseQRCode(barcode, new ParseResultListener(this));

		}
	}

	public boolean onHandleNumberResult(Link link) {

		return page.handleLink(link);
	}
}
