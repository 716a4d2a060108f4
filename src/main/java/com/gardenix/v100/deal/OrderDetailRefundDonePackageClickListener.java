/*
 * Click handler that asks the order detail page to show the delivery information for a finished
 * refund.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;

class OrderDetailRefundDonePackageClickListener implements View.OnClickListener {
    private final TradeDetailInfo detail;
    final OrderDetailPage page;

    OrderDetailRefundDonePackageClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Uses the captured detail's delivery data together with the page's current orderSn.
        this.page.showExpressInfo(this.detail.mDelivery, this.page.orderSn);
    }
}
