/*
 * Lets the identify views close their popup page and toggle its submit button. A disabled button
 * gets flat gray text and an enabled one gets a two-color state list, with the enabled flag set
 * after the color.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class IdentifyPageClosePageListener implements IdentifyPage.ClosePage {
	final IdentifyPage page;
	
	IdentifyPageClosePageListener(IdentifyPage owner) {
		this.page = owner;
	}
	
	@Override
	public void closePage() {
		Main.getInstance().closePopupPage(page);
	}
	@Override
	public void setEnableConfirmBtn(boolean state, int currentType) {
		if(!state){
			page.submitButton.setTextColor(0xffBBBBBB);
		}else{
			page.submitButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
		}
		page.submitButton.setEnabled(state);
	}
}
