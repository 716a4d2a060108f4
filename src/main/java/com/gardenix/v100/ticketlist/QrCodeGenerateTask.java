/*
 * Background job that renders one QR bitmap per ticket, 400 scaled pixels square, then posts them
 * to the main thread for the indicator to use.
 */
package com.gardenix.v100.ticketlist;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.zxing.BarcodeUtils.BarcodeUtil;

import java.util.ArrayList;

class QrCodeGenerateTask implements Runnable {
	final TicketIndicator indicator;

	QrCodeGenerateTask(TicketIndicator indicator) {
		this.indicator = indicator;
	}

	public void run() {
		// Entry i in this list belongs to ticket i, and initInfo relies on that pairing.
		ArrayList<Bitmap> bitmaps = new ArrayList();
		for (int i = 0; i < indicator.tickets.size(); i++) {
			Bitmap bitmap = BarcodeUtil.createQRCode(indicator.tickets.get(i).QRCodeUrl, Utils.getRealPixel2(400), false);
			bitmaps.add(bitmap);
		}

		// Views may only be changed on the main thread, so the result goes through the indicator's
		// main-looper handler.
		indicator.handler.post(new InitInfoTask(this, bitmaps));
	}
}
