/*
 * Opens the review link from the last goods list response stored on the view's list; before any
 * response arrives, or when the response carries no link, the click does nothing.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.yyseller.Main;

class GoodsListViewReviewLinkClickListener implements View.OnClickListener{
    final GoodsListView view;

    GoodsListViewReviewLinkClickListener(GoodsListView listView) {
        this.view = listView;
    }

    @Override
    public void onClick(View view_) {
        if (view.list.goodsInfo != null && view.list.goodsInfo.reviewLink != null) {
            Main.getInstance_2().openLink(view.list.goodsInfo.reviewLink);
        }
    }
}
