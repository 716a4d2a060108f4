/*
 * Runs the activity's back action only when the clicked view is the page's backButton. The page
 * context must be an Activity, or the cast throws.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

class UnRefundBackClickListener implements View.OnClickListener{
	final UnRefundListPage page;

	UnRefundBackClickListener(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void onClick(View v) {
		if(v==page.backButton){
			((Activity)page.getContext()).onBackPressed();
		}
	}
}
