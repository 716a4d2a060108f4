/*
 * Tracks scrolling of the image grid in the page's loaded flag. The flag is true while touch
 * scrolling or flinging and false once the grid is idle; scroll positions are only printed.
 */
package com.gardenix.common.chat;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class GridImageScrollListener implements OnScrollListener {

	final GridImagePage page;
	GridImageScrollListener(GridImagePage aThis) {
		page = aThis;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Prints on every scroll callback, which can run many times per gesture.
		System.out.println("firstVisibleItem = " + firstVisibleItem);
		System.out.println("visibleItemCount = " + visibleItemCount);
		System.out.println("totalItemCount = " + totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			page.loaded = false;
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			page.loaded = true;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			page.loaded = true;
			break;
		}
	}

}
