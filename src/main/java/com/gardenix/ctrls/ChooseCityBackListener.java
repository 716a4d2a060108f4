/*
 * Sends any click to the back action of the Activity hosting the city page. The page's context
 * must be an Activity.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

class ChooseCityBackListener implements View.OnClickListener{

	final ChooseCityPage page;
	
	ChooseCityBackListener(ChooseCityPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		((Activity) page.getContext()).onBackPressed();
	}
}
