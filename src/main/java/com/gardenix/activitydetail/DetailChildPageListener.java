/*
 * Shows or hides the detail page's floating button as GoodsLayout changes child page: -1 sets it
 * GONE (8), 1 makes it VISIBLE (0), and any other id leaves it unchanged.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.GoodsLayout;

class DetailChildPageListener implements GoodsLayout.ChildPageChangedListener {
    final ActivityDetailPage page;

    DetailChildPageListener(ActivityDetailPage p) {
        this.page = p;
    }

    @Override
    public void onChangedCompleted(int curPageId) {
        if (curPageId == -1) {
            this.page.floatingButton.setVisibility(8);
        } else if (curPageId == 1) {
            this.page.floatingButton.setVisibility(0);
        }
    }
}
