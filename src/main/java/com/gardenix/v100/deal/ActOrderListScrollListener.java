/*
 * Triggers loading of the next page of ActOrderListPage whenever the list scrolls while its footer
 * view is attached to a parent.
 */
package com.gardenix.v100.deal;

import android.widget.AbsListView;

class ActOrderListScrollListener implements AbsListView.OnScrollListener {
    final ActOrderListPage page;

    ActOrderListScrollListener(ActOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (page.footerView.getParent() != null) { //footerview是否存在在listview里面
            page.loadNextPage();
        }
    }

    /**
     * Scroll state changes are ignored; only onScroll drives paging.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
