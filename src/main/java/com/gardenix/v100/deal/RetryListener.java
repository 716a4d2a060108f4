/*
 * Retry handler for OrderDetailPage's status tips: it first switches the tips to the loading
 * state, then starts the order-detail request again through getOrderDetila.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
    final OrderDetailPage page;

    RetryListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override // com.gardenix.ctrls.StatusTips.OnRetryListener
    public void onRetry() {
        this.page.statusTips.showLoading();
        this.page.getOrderDetila();
    }
}
