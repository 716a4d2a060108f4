/*
 * Hides the page's scroll view while the status tips are visible, and shows it again when they
 * hide.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class VisibleChangeListener implements StatusTips.OnVisibleChangeListener
{
	final EditPage page;
	
	VisibleChangeListener( EditPage page ) {
		this.page = page;
	}
	
	public void onVisibleChanged(boolean visible) {
		page.scrollView.setVisibility(visible? View.GONE : View.VISIBLE);
	}
}
