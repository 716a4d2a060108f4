/*
 * Hides PublishTypePage's content layout while its status tips are visible and shows it again when
 * they hide, so only one of the two is on screen.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class PublishTypeVisibilityListener implements OnVisibleChangeListener {

	public void onVisibleChanged(boolean flag) {
		if(flag)
			page.contentLayout.setVisibility(View.GONE);
		else
			page.contentLayout.setVisibility(View.VISIBLE);
	}

	final PublishTypePage page;

	PublishTypeVisibilityListener(PublishTypePage publishtypepage) {
		page = publishtypepage;
	}
}
