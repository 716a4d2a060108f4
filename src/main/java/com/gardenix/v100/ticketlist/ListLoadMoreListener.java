/*
 * Scroll listener that asks the ticket list page for its next page once the list is scrolled to
 * the bottom.
 */
package com.gardenix.v100.ticketlist;

import android.view.View;
import android.widget.AbsListView;

class ListLoadMoreListener implements AbsListView.OnScrollListener {
	final TicketListPage page;

	ListLoadMoreListener(TicketListPage page) {
		this.page = page;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer counts as an item, so with 10 rows plus the footer totalItemCount is 11 and
		// this matches when position 10 is visible.
		if (view.getLastVisiblePosition() == totalItemCount - 1) {
			// Needs a full first page, no load in flight and a visible footer, which setPageInfo
			// shows only after a full page.
			if (totalItemCount >= 10 && !page.loading && page.loadingFooter.getVisibility() == View.VISIBLE) {
				page.getPageInfo();
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
