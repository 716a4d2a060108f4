/*
 * Visibility listener for the page's status tips; onVisibleChanged ignores the new visibility.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.StatusTips;

class MineVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
	final MinePage page;

	MineVisibleChangeListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
	}
}
