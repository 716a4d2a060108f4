/*
 * Click handler that opens the trade's goodsLink through Main.openLink and does nothing when the
 * link is null.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class OrderDetailGoodsLinkClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    private final PageDataInfo.TradeDetailInfo tradeInfo;

    OrderDetailGoodsLinkClickListener(OrderDetailPage orderDetailPage, PageDataInfo.TradeDetailInfo tradeDetailInfo) {
        this.page = orderDetailPage;
        this.tradeInfo = tradeDetailInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // tradeInfo itself is not null-checked, so it has to be non-null when the listener is
        // created; an empty link string is still opened.
        if (this.tradeInfo.goodsLink != null) {
            Main.getInstance().openLink(this.tradeInfo.goodsLink);
        }
    }
}
