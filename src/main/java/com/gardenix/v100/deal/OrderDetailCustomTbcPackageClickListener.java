/*
 * Click handler that asks the order detail page to show the delivery information for the order.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;

class OrderDetailCustomTbcPackageClickListener implements View.OnClickListener {
    private final TradeDetailInfo detail;
    final OrderDetailPage page;

    OrderDetailCustomTbcPackageClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Passes the delivery data from the captured detail together with the page's current
        // orderSn.
        this.page.showExpressInfo(this.detail.mDelivery, this.page.orderSn);
    }
}
