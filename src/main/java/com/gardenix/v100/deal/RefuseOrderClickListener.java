/*
 * Forwards a tap on an order's refuse control to the owning page's showConfirmDialog, passing a
 * title, the order id captured at construction and the action key "refuse".
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.ACTOrderInfo;

class RefuseOrderClickListener implements View.OnClickListener {
    final OrderItemView itemView;
    private final ACTOrderInfo orderInfo;

    RefuseOrderClickListener(OrderItemView itemView, ACTOrderInfo info) {
        this.itemView = itemView;
        this.orderInfo = info;
    }

    @Override
    public void onClick(View v) {
        this.itemView.page.showConfirmDialog("拒绝订单", this.orderInfo.orderId, "refuse");
    }
}
