/*
 * When clicked, opens the consult link of the trade detail captured at construction through the
 * app's main instance.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.yyseller.Main;

class OrderDetailConsultClickListener implements View.OnClickListener {
    private final TradeDetailInfo detail;
    final OrderDetailPage page;

    OrderDetailConsultClickListener(OrderDetailPage page, TradeDetailInfo tradeDetailInfo) {
        this.page = page;
        this.detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View view) {
        // Only the link is checked, and a click with no consult link does nothing.
        if (this.detail.consultLink != null) {
            Main.getInstance().openLink(this.detail.consultLink);
        }

    }
}
