/*
 * Drives paging: on each scroll callback it asks the page to load more whenever the list footer is
 * attached. The scroll-state callback is left empty.
 */
package com.gardenix.v100.card;

import android.widget.AbsListView;

class GoodsListPage2ScrollListener implements AbsListView.OnScrollListener {

    final GoodsListPage2 page;

    GoodsListPage2ScrollListener(GoodsListPage2 page1) {
        page = page1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // the footer is attached once the end of the list is reached
        if (page.listView.getFooterView().getParent() != null) {
            // Called for every scroll event while the footer stays attached, not just once.
            page.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
