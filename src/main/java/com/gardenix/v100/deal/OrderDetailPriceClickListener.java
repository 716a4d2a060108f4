/*
 * Click handler that opens the order detail page's change-price dialog, filled from the trade
 * detail captured at construction.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;

class OrderDetailPriceClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    private final TradeDetailInfo detail;


    OrderDetailPriceClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Passes both the originalPrice and oldPrice fields of the detail, in that order.
        this.page.showChangePriceDialog(this.detail.originalPrice, this.detail.oldPrice);
    }
}
