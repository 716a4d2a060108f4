/*
 * Hides the page's service list while the status tips are shown and shows it again when they hide,
 * so only one of the two is on screen at a time.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class ChooseServiceVisibilityListener implements OnVisibleChangeListener {
	final ChooseServicePage page;
	
	ChooseServiceVisibilityListener(ChooseServicePage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.serviceList.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
