/*
 * Requests autofocus with no callback, then reposts the page's autoFocusRunnable 3000 ms later.
 */
package com.gardenix.common.qrcodescan;

class AutoFocusRunnable implements Runnable {

	final CapturePage page;

	AutoFocusRunnable(CapturePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.cameraManager.autoFocus(null);
		page.postDelayed(page.autoFocusRunnable, 3000);
	}
}
