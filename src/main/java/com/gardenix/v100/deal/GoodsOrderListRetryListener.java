/*
 * Handles the retry action on the goods list's status tip. It puts the tip back into its loading
 * state and then asks the owner page to fetch orders again.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class GoodsOrderListRetryListener implements OnRetryListener {
    final GoodsOrderListView goodsView;

    GoodsOrderListRetryListener(GoodsOrderListView listview) {
        this.goodsView = listview;
    }

    @Override
    public void onRetry() {
        this.goodsView.statusTips.showLoading();
        this.goodsView.ownerPage.getOrderList();
    }
}
