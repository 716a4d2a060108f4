/*
 * Keeps the list view and the status tips from showing together. When the tips become visible the
 * list is hidden, and when they are hidden the list is shown again. A null listView is skipped.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class StatusTipsVisibilityListener implements StatusTips.OnVisibleChangeListener{
	final UnRefundListPage page;

	StatusTipsVisibilityListener(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		if(page.listView!=null)
			page.listView.setVisibility(visible? View.GONE : View.VISIBLE);
	}
}
