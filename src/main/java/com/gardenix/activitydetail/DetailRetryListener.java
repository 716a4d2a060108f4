/*
 * Reloads the goods page when the status tip's retry is tapped, passing the page's current goodsId
 * and fromSource.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.StatusTips;

class DetailRetryListener implements StatusTips.OnRetryListener {
    final ActivityDetailPage page;

    DetailRetryListener(ActivityDetailPage p) {
        this.page = p;
    }

    @Override
    public void onRetry() {
        this.page.getGoodsPageInfo(this.page.goodsId, this.page.fromSource);
    }
}
