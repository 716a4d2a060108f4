/*
 * Looks up a manually entered code together with the login user id and token, dismisses the page's
 * loading dialog, and posts the parsed result to the page's handler as a QRCodeResultRunnable.
 */
package com.gardenix.common.qrcodescan;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class QRCodeQueryRunnable implements Runnable {
	
	final InputQRCodePage page;
	private final String code;
	QRCodeQueryRunnable(InputQRCodePage page, String code) {
		this.page = page;
		this.code = code;
	}

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("user_id", Configure.getLoginUid());
			json.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			// A JSON failure is only logged; the lookup still runs with the fields already added.
			e.printStackTrace();
		}
		
		final QRCodeInfo info = ServiceUtils.getNumcodeParser(json);
		if (page.loadingDialog != null) {
			page.loadingDialog.dismiss();
			page.loadingDialog = null;
		}
		page.handler.post(new QRCodeResultRunnable(QRCodeQueryRunnable.this, info));
	}

}
