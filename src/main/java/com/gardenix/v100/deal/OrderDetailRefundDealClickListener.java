/*
 * Click handler that opens the trade's refundLink through Main.openLink, with the same checks as
 * RefundLinkClickListener. A null tradeInfo or a null refundLink makes the click do nothing, while
 * an empty link string is still passed to openLink.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class OrderDetailRefundDealClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    private final PageDataInfo.TradeDetailInfo tradeInfo;

    OrderDetailRefundDealClickListener(OrderDetailPage orderDetailPage, PageDataInfo.TradeDetailInfo tradeDetailInfo) {
        this.page = orderDetailPage;
        this.tradeInfo = tradeDetailInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.tradeInfo == null || this.tradeInfo.refundLink == null) {
            return;
        }
        Main.getInstance().openLink(this.tradeInfo.refundLink);
    }
}
