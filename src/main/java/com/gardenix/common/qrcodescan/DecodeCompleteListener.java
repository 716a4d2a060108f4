/*
 * Receives a decoded result, hands its text to the page's decode result listener unless the text
 * is empty, and closes the capture popup in both cases.
 */
package com.gardenix.common.qrcodescan;

import android.widget.Toast;

import com.google.zxing.Result;
import com.gardenix.yyseller.Main;

class DecodeCompleteListener implements DecodeHandler.OnDecodeCompleteListener {

	final CapturePage page;

	DecodeCompleteListener(CapturePage page) {
		this.page = page;
	}

	// 解码完成后，把扫描结果交给监听器并关闭页面
	@Override
	public void onComplete(Result result) {
		// This runs before the empty-text check, so it fires even when the scan produced no text.
		page.onScanSuccess();
		String text = result.getText();
		if (text.equals("")) {
			Toast.makeText(page.getContext(), "Scan failed!", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (page.decodeResultListener != null)
				page.decodeResultListener.onHandleDecodeResult(text);
		}
		Main.getInstance_2().closePopupPage(page);
	}

}
