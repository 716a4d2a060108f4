/*
 * Keeps PublishServicePage's content and its status tips from showing together: the content layout
 * is GONE while the tips are visible and becomes VISIBLE again when they hide.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class PublishServiceContentVisibilityListener implements OnVisibleChangeListener {
	PublishServiceContentVisibilityListener(PublishServicePage publishservicepage) {
		page = publishservicepage;
	}

	public void onVisibleChanged(boolean visible) {
		if(visible)
			page.contentLayout.setVisibility(View.GONE);
		else
			page.contentLayout.setVisibility(View.VISIBLE);
	}

	final PublishServicePage page;
}
