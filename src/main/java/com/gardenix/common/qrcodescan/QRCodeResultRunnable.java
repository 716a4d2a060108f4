/*
 * Acts on a code lookup result: code 1 closes the entry page and gives the link to the listener or
 * opens it; anything else, null included, shows a toast.
 */
package com.gardenix.common.qrcodescan;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.yyseller.Main;

class QRCodeResultRunnable implements Runnable {
	
	private final QRCodeInfo info;
	final QRCodeQueryRunnable queryRunnable;
	QRCodeResultRunnable (QRCodeQueryRunnable queryRunnable, QRCodeInfo info) {
		this.queryRunnable = queryRunnable;
		this.info = info;
	}

	@Override
	public void run() {
		if (info != null && info.code == 1) {
			Main.getInstance_2().closePopupPage(queryRunnable.page);
			if (queryRunnable.page.decodeResultListener != null) {
				// A listener returning false declines the link, which is then opened as when no
				// listener is set.
				if (!queryRunnable.page.decodeResultListener.onHandleNumberResult(info.mLink)) {
					Main.getInstance_2().openLink(info.mLink);
				}
			} else {
				Main.getInstance_2().openLink(info.mLink);
			}
		} else {
			if (info != null && info.msg != null && info.msg.length() > 0) {
				Toast.makeText(queryRunnable.page.getContext(), info.msg, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(queryRunnable.page.getContext(), "签到失败！请重试", Toast.LENGTH_LONG).show();
			}
		}
	}
}
