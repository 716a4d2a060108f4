/*
 * Opens the link of the order captured when this listener was made, not the item view's current
 * order, so following a rebinding needs a new listener.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTOrderInfo;
import com.gardenix.yyseller.Main;

class OrderLinkClickListener implements View.OnClickListener {
    final OrderItemView itemView;
    private final ACTOrderInfo orderInfo;

    OrderLinkClickListener(OrderItemView itemView, ACTOrderInfo info) {
        this.itemView = itemView;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance_2().openLink(this.orderInfo.link);
    }
}
