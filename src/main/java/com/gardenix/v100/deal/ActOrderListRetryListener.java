/*
 * Handles the retry action on a status tip by asking the owning act order list page to reload its
 * data through refreshData.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class ActOrderListRetryListener implements OnRetryListener {
    final ActOrderListPage page;


    ActOrderListRetryListener(ActOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        this.page.refreshData();
    }
}
