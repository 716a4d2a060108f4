/*
 * Dispatches capture-page clicks by comparing the clicked view with the close, input and flash
 * buttons; the flash button toggles according to page.flashOn.
 */
package com.gardenix.common.qrcodescan;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

class CapturePageClickListener implements View.OnClickListener {

	final CapturePage page;

	CapturePageClickListener(CapturePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.closeButton) {
			Main.getInstance_2().closePopupPage(page);
		} else if (v == page.inputButton) {
			Main.getInstance_2().closePopupPage(page);
			// The manual-entry page gets the same decode result listener, so typed codes reach the
			// same receiver as scanned ones.
			IPage page_next = PageLoader.loadPage(PageLoader.PAGE_INPUTQRCODE, page.getContext());
			page_next.callMethod("setOnHandleDecodeResultListener", page.decodeResultListener);
			Main.getInstance_2().popupPage(page_next);
		} else if (v == page.flashButton) {
			if (page.flashOn) {
				page.closeFlash();
			} else {
				page.openFlash();
			}
		}
	}

}
