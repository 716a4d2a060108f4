/*
 * Drives paging for a GoodsListView from scroll events: while the loading footer is attached, each
 * scroll either requests the next page or hides the footer when no page is due.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.AbsListView;

class GoodsListScrollListener implements AbsListView.OnScrollListener {

    final GoodsListView view;

    GoodsListScrollListener(GoodsListView goodsListView) {
        view = goodsListView;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (view.footerView == null) {
            return;
        }

        if (view.footerView.getParent() == null) {
            return;
        }
        // The scroll positions are not consulted. The loading check keeps scroll events from
        // starting a page while one is pending. The list must already hold goods, so the first
        // page never comes from here.
        if (!view.allLoaded && !view.loading && view.goodsInfos != null
                && view.goodsInfos.size() > 0) {
            view.loadNextPage();
        } else {
            view.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }
}
