/*
 * Handles the confirm page's back and confirm buttons; confirming shows the progress bar and
 * submits the page's professionInfo on a new thread.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;

class ConfirmProfessionClickListener implements View.OnClickListener {
	final ConfirmProfessionPage page;

	ConfirmProfessionClickListener(ConfirmProfessionPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		}
		if (v == page.confirmButton) {
			// If no profession is loaded, the click does nothing and no progress is shown.
			if (page.professionInfo != null) {
				page.progressBar.setVisibility(View.VISIBLE);
				new Thread(new ConfirmProfessionSubmitTask(this)).start();
			}
		}
	}
}
