/*
 * Back button for an IntroductionPage. It hides the soft keyboard, then hands off to the host
 * Activity's back handling, so the page's context must be an Activity.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class IntroductionBackClickListener implements View.OnClickListener {
	final IntroductionPage page;
	
	IntroductionBackClickListener(IntroductionPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		Utils.hideInput((Activity)page.getContext());
		((Activity)page.getContext()).onBackPressed();
	}
}
