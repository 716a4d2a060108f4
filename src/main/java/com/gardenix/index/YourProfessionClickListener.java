/*
 * Handles the profession page's buttons: back goes to the activity's onBackPressed, the right text
 * leaves for the profession edit link, and help hides the tips and clears their help flag.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class YourProfessionClickListener implements View.OnClickListener {
	final YourProfessionPage page;
	
	YourProfessionClickListener(YourProfessionPage page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) (page.getContext())).onBackPressed();
		}  else if (v == page.rightText) {
			if (page.professionInfo != null && page.professionInfo.editLink != null) {
				Main.getInstance().popPopupPage();
				Main.getInstance().openLink(page.professionInfo.editLink);
			}
		}  else if (v == page.helpButton) {
			page.tipsLayout.setVisibility(View.GONE);
			Configure.clearHelpFlag("your_profession_page_tips_2.1.0");
		}
	}

}
