/*
 * Forwards a tap on an order's accept control to the owning page's showConfirmDialog, passing a
 * title, the order id captured at construction and the action key "accept".
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTOrderInfo;

class AcceptOrderClickListener implements View.OnClickListener {
    final OrderItemView itemView;
    private final ACTOrderInfo orderInfo;

    AcceptOrderClickListener(OrderItemView itemView, ACTOrderInfo info) {
        this.itemView = itemView;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View v) {
        this.itemView.page.showConfirmDialog("接受订单", this.orderInfo.orderId, "accept");
    }
}
