/*
 * Asks the page to load more goods on each scroll callback while the list footer is attached to a
 * parent view. Scroll state changes are ignored.
 */
package com.gardenix.v100.card;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SendGoodsListScrollListener implements OnScrollListener {
	final SendGoodsListPage page;
	
	SendGoodsListScrollListener(SendGoodsListPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A non-null parent is the test for the footer being attached. Whether a load actually
		// starts is left to page.loadMore.
		if (page.goodsListView.getFooterView().getParent() != null) {
			page.loadMore();
		}
	}
}
