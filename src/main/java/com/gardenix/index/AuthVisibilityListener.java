/*
 * Keeps the list and the status tips mutually exclusive: the list is hidden while the tips are
 * visible and shown when they hide.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class AuthVisibilityListener implements OnVisibleChangeListener {
	final AuthenticateEntrancePage page;
	
	AuthVisibilityListener(AuthenticateEntrancePage page){
		this.page = page;
	}
	
	@Override
	public void onVisibleChanged(boolean isVisible) {
		page.listView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

}
