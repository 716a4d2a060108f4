/*
 * Click handler for a choice page that triggers the hosting Activity's back action, but only while
 * the page's canceledOnTouchOutside flag is set. The page's context must be an Activity, or the
 * cast throws.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

class ChoicePageBackListener implements View.OnClickListener{

	final ChoicePage page;
	
	ChoicePageBackListener(ChoicePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (page.canceledOnTouchOutside) {
			((Activity) page.getContext()).onBackPressed();
		}
	}
}
