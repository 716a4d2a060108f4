package com.gardenix.v100.card;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads the next comment page when the footer is attached; otherwise it hides the footer.
 */
class CommentScrollListener implements AbsListView.OnScrollListener {

    final CommentPage page;

    CommentScrollListener(CommentPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Footer attached to the list means the end was reached
        if (page.loadingFooter.getParent() != null) {
            // A load runs only when noMore is false and the list is non-empty; every other case
            // hides the footer.
            if (!page.noMore && page.dataList.size() > 0) {
                page.loadComments(page.goodsId, page.buyerId);
            } else {
                page.loadingFooter.setVisibility(View.GONE);
            }
        }
    }
}
