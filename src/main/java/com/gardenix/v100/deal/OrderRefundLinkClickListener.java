/*
 * Opens the refund link of the order the item view holds when tapped; a null order or a null
 * refund link makes the tap do nothing.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.yyseller.Main;

class OrderRefundLinkClickListener implements View.OnClickListener {
    final OrderItemView itemView;

    OrderRefundLinkClickListener(OrderItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (this.itemView.orderInfo != null && this.itemView.orderInfo.mRefundLink != null) {
            Main.getInstance_2().openLink(this.itemView.orderInfo.mRefundLink);
        }
    }
}
