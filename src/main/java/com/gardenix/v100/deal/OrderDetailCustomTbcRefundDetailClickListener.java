/*
 * Click handler that opens the refund link of the trade detail given at construction, using the
 * app's main instance.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.yyseller.Main;

class OrderDetailCustomTbcRefundDetailClickListener implements View.OnClickListener {
    private final TradeDetailInfo detail;
    final OrderDetailPage page;

    OrderDetailCustomTbcRefundDetailClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Nothing is opened when the detail or its refund link is null.
        if (this.detail != null && this.detail.refundLink != null) {
            Main.getInstance().openLink(this.detail.refundLink);
        }

    }
}
