/*
 * Toggles a two-page company form with one button. While loaded is true, page one is showing, so a
 * click shows page two, relabels the button "previous step" and clears the flag. The next click
 * reverses all three.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

class CompanyPageSwitchListener implements View.OnClickListener{
	final CompanyIdentifyView owner;
	
	CompanyPageSwitchListener(CompanyIdentifyView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(v == owner.nextButton){
			if(owner.loaded){
				owner.page1Layout.setVisibility(View.GONE);
				owner.page2Layout.setVisibility(View.VISIBLE);	
				owner.nextButton.setText("上一步");
				owner.loaded = false;
			}else{
				owner.page1Layout.setVisibility(View.VISIBLE);
				owner.page2Layout.setVisibility(View.GONE);
				owner.nextButton.setText("下一步");
				owner.loaded = true;
			}
		}
	}
}
