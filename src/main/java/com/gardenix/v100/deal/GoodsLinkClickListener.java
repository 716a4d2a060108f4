package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTTradeInfo;
import com.gardenix.yyseller.Main;

/**
 * Expects to be set only on ActOrderItemView views, since it casts the clicked view.
 */
class GoodsLinkClickListener implements View.OnClickListener {
    final ActOrderListPage page;

    GoodsLinkClickListener(ActOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ACTTradeInfo tradeInfo = ((ActOrderItemView) view).getTradeInfo();
        // Taps on a row with no trade info are ignored.
        if (tradeInfo != null) {
            Main.getInstance_2().openLink(tradeInfo.mGoodsLink);
        }
    }
}
