/*
 * Opens the page's change-price dialog for the order captured at construction, passing its
 * original price, current price and order id in that order.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTOrderInfo;

class PriceChangeClickListener implements View.OnClickListener {
    final OrderItemView itemView;
    private final ACTOrderInfo orderInfo;

    PriceChangeClickListener(OrderItemView itemView, ACTOrderInfo info) {
        this.itemView = itemView;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View v) {
        this.itemView.page.showChangePriceDialog(this.orderInfo.originalPrice, this.orderInfo.price, this.orderInfo.orderId);
    }
}
