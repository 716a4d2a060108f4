/*
 * Any scroll callback triggers loadMore when no load is running, the footer view is attached and
 * the list holds at least 10 items. The visible position is not checked.
 */
package com.gardenix.v100.deal;

import android.widget.AbsListView;

class UnRefundLoadMoreScrollListener implements AbsListView.OnScrollListener{
	final UnRefundListPage page;

	UnRefundLoadMoreScrollListener(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!page.loading && page.footerView.getParent() != null && totalItemCount >= 10) {
			page.loadMore();
		}
	}

}
