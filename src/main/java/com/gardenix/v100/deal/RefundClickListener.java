/*
 * Opens the bound order's refund link; setTradeInfo shows the button only when that link is
 * non-null.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.yyseller.Main;

class RefundClickListener implements View.OnClickListener {
    final ActOrderItemView item;

    RefundClickListener(ActOrderItemView itemView) {
        item = itemView;
    }

    @Override
    public void onClick(View v) {
        if (item.tradeInfo != null) {
            Main.getInstance_2().openLink(item.tradeInfo.mRefundLink);
        }
    }
}
