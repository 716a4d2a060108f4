/*
 * Loads the next page of the goods list from scroll events. It does not load when the footer is
 * detached, the end was reached, a load is running or nothing is loaded yet.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final GoodsListPanel page;

    LoadMoreScrollListener(GoodsListPanel goodsListPanel) {
        this.page = goodsListPanel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A footer that is null or not in a view hierarchy stops paging entirely and leaves its
        // visibility untouched.
        if (page.loadingFooter == null || page.loadingFooter.getParent() == null) {
            return;
        }
        // noMore is set to true when a page comes back short: no further page, and the footer is
        // hidden.
        if (page.noMore) {
            page.loadingFooter.setVisibility(View.GONE);
            return;
        }

        if (page.isLoading || page.goodsList == null || page.goodsList.size() <= 0) {
            page.loadingFooter.setVisibility(View.GONE);
            return;
        }

        // Scroll position is not consulted: every onScroll that passes the checks above calls
        // loadNextPage.
        page.loadNextPage();
    }
}
