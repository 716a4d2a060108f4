/*
 * Adjusts the profession list's bottom margin whenever its scroll state changes. The margin is 20
 * through getRealPixel2 when the last row is visible and zero otherwise. onScroll does nothing.
 */
package com.gardenix.index;

import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class SelectProfessionScrollListener implements AbsListView.OnScrollListener {
	final SelectProfessionPage page;

	SelectProfessionScrollListener(SelectProfessionPage selectprofessionpage) {
		super();
		this.page = selectprofessionpage;
	}

	@Override
	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	//滚动状态改变，滚到底部时给列表加底部边距
	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i) {
		// getCount() - 1 is the last position, e.g. with 10 rows the margin is added when row 9 is
		// visible.
		if (page.listView.getLastVisiblePosition() == page.listView.getCount() - 1) {
			// The cast requires the list to sit in a RelativeLayout, and setLayoutParams is what
			// applies the changed margin.
			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)page.listView.getLayoutParams();
			layoutparams.setMargins(0, 0, 0, Utils.getRealPixel2(20));
			page.listView.setLayoutParams(layoutparams);
		} else {
			RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams)page.listView.getLayoutParams();
			layoutparams1.setMargins(0, 0, 0, 0);
			page.listView.setLayoutParams(layoutparams1);
		}
	}
}
