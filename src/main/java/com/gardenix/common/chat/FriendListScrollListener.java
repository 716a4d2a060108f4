/*
 * Sets the adapter busy only while the list flings, so idle and touch scrolling clear the flag.
 * The list is redrawn after every scroll state change.
 */
package com.gardenix.common.chat;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class FriendListScrollListener implements OnScrollListener {

	final FriendListPage page;
	FriendListScrollListener(FriendListPage aThis) {
		page = aThis;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			page.adapter.setFlagBusy(false);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			page.adapter.setFlagBusy(false);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			page.adapter.setFlagBusy(true);
			break;
		}
		// Runs for every state, so a fling ending in idle redraws the rows with the flag cleared.
		page.adapter.notifyDataSetChanged();
	}

}
