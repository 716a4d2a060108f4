/*
 * Retry action of the page's status tips; it reloads the goods list page through refreshData.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage2RetryListener implements StatusTips.OnRetryListener {

    final GoodsListPage2 page;

    GoodsListPage2RetryListener(GoodsListPage2 page1) {
        page = page1;
    }

    @Override
    public void onRetry() {
        page.refreshData();
    }

}
