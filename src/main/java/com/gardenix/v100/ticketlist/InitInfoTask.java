/*
 * Runs on the main thread after QR rendering: it hands the finished bitmaps to the indicator so it
 * can build its pages, then hides the loading tip.
 */
package com.gardenix.v100.ticketlist;

import java.util.ArrayList;

class InitInfoTask implements Runnable {
	private final ArrayList bitmaps;
	final QrCodeGenerateTask generator;

	InitInfoTask(QrCodeGenerateTask generator, ArrayList arraylist) {
		this.generator = generator;
		bitmaps = arraylist;
	}

	public void run() {
		generator.indicator.initInfo(bitmaps);
		generator.indicator.statusTips.hide();
	}
}
