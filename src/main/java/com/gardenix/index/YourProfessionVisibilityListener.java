/*
 * While the status tips are visible, hides the content layout and the right-hand text; when the
 * tips hide, both are shown again.
 */
package com.gardenix.index;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class YourProfessionVisibilityListener implements OnVisibleChangeListener {
	final YourProfessionPage page;
	
	YourProfessionVisibilityListener(YourProfessionPage page){
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean isVisible) {
		page.contentLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		page.rightText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

}
