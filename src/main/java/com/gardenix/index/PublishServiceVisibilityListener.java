/*
 * Keeps the status tips and the refresh view exclusive. While the tips are visible the refresh
 * view is GONE, and it becomes VISIBLE again when they hide.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class PublishServiceVisibilityListener implements OnVisibleChangeListener {
	final PublishServiceEntrancePage page;

	PublishServiceVisibilityListener(PublishServiceEntrancePage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.refreshView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

}
