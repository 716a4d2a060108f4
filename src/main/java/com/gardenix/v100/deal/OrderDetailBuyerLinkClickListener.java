/*
 * When clicked, opens the buyer link of the trade detail captured at construction through the
 * app's main instance.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.yyseller.Main;

class OrderDetailBuyerLinkClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    private final TradeDetailInfo detail;


    OrderDetailBuyerLinkClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Only the link is checked, and a click with no buyer link does nothing.
        if (this.detail.buyerLink != null) {
            Main.getInstance().openLink(this.detail.buyerLink);
        }

    }
}
