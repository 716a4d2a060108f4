/*
 * Routes clicks on the identity page. Each tab first asks the view being left whether it has
 * unsaved edits, then either shows the unsaved dialog with the target type or switches straight
 * away. Back hides the keyboard and forwards to the activity.
 */
package com.gardenix.v140.IdentityEdit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class IdentifyPageClickListener implements View.OnClickListener {
	final IdentifyPage page;
	
	IdentifyPageClickListener(IdentifyPage owner) {
		this.page = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(v == page.personalTab) {
			// When the view being left is null, the tab click does nothing.
			if(page.companyView != null){
				if(page.companyView.onChanged()){
					page.showUnsavedDialog(false, 1);
				}else{
					page.switchPage(1);
				}
			}
		} else if(v == page.companyTab) {
			if(page.sellerView != null){
				if(page.sellerView.onChanged()){
					page.showUnsavedDialog(false, 2);
				}else{
					page.switchPage(2);
				}
			}
		} else if(v == page.backButton){
			Utils.hideInput((Activity) page.getContext());
			((Activity) page.getContext()).onBackPressed();
		}	
	}
}
