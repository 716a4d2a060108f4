/*
 * Handles the back and confirm buttons of the manual code entry page.
 */
package com.gardenix.common.qrcodescan;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class InputPageClickListener implements View.OnClickListener {
	
	final InputQRCodePage page;
	
	InputPageClickListener (InputQRCodePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the page's context to be an Activity; the back press is delegated to
		// it.
		if (v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if (v == page.confirmButton) {
			String numberCode = page.numberInput.getText().toString();
			// Whitespace-only input counts as empty, and only the trimmed code is submitted.
			if (numberCode.trim().length() > 0) {
				page.submitNumber(numberCode.trim());
			} else {
				Toast.makeText(page.getContext(), "请输入活动券密码！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
