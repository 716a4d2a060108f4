/*
 * On the submit button, hides the soft keyboard, then runs the person checks when currentType is 1
 * and the company checks for any other type.
 */
package com.gardenix.v140.IdentityEdit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class ConfirmButtonClickListener implements View.OnClickListener {
	final IdentifyPage page;
	
	ConfirmButtonClickListener(IdentifyPage owner) {
		this.page = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(v == page.submitButton){
			Utils.hideInput((Activity) page.getContext());
			if(page.currentType == 1){
				page.judegPerson();
			} else {
				page.judegCompany();
			}	
		}
	}
}
