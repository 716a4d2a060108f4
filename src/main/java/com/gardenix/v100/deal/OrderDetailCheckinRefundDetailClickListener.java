/*
 * Click handler that opens the captured trade detail's refund link through the app's main
 * instance.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.yyseller.Main;

class OrderDetailCheckinRefundDetailClickListener implements View.OnClickListener {
    private final TradeDetailInfo detail;
    final OrderDetailPage page;

    OrderDetailCheckinRefundDetailClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when either the detail or its refund link is null.
        if (this.detail != null && this.detail.refundLink != null) {
            Main.getInstance().openLink(this.detail.refundLink);
        }

    }
}
