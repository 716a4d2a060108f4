/*
 * Save button for an IntroductionPage. It acts only when selfIntroView exists: it hides the
 * keyboard, saves personalIntro through SaveValues and closes the page's popup.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class IntroductionSaveClickListener implements View.OnClickListener {
	final IntroductionPage page;
	
	IntroductionSaveClickListener(IntroductionPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(page.selfIntroView != null){
			Utils.hideInput((Activity)page.getContext());
			page.SaveValues(page.personalIntro);
			Main.getInstance_2().closePopupPage(page);
		}
	}
}
