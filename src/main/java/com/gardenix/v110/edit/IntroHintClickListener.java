/*
 * Dismissing the intro hint clears its help flag, hides the hint view and opens the keyboard on
 * the editor's last edit field.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

class IntroHintClickListener implements View.OnClickListener
{
	final RichGoodsEditPage page;
	
	IntroHintClickListener( RichGoodsEditPage page ) {
		this.page = page;
	}
	
	public void onClick(View v) {
		Configure.clearHelpFlag("2.1.20_detail_intro");
		v.setVisibility(View.GONE);

		Utils.showInput(this.page.editView.getLastEditView());
	}
}
