/*
 * Handles the edit page's back and save buttons. Save runs checkAndSave only once user info has
 * loaded; otherwise it shows a failure toast and goes back.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class EditPageClickListener implements View.OnClickListener
{
	final EditPage page;
	
	EditPageClickListener( EditPage page ) {
		this.page = page;
	}
	
	public void onClick(View v) {
		if(v == page.backButton) {
			((Activity)page.getContext()).onBackPressed();
		} else if (v == page.saveButton) {
			if (page.userInfo != null)
				page.checkAndSave();
			else {
				Toast.makeText(page.getContext(), "修改失败", Toast.LENGTH_SHORT).show();
				((Activity)page.getContext()).onBackPressed();
			}
		} 
	}
}
