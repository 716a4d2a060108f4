/*
 * Opens the refund link of the order the item view holds when tapped; nothing happens when either
 * the order or its refund link is null.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.yyseller.Main;

class ItemRefundLinkClickListener implements View.OnClickListener {
    final OrderItemView itemView;

    ItemRefundLinkClickListener(OrderItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (this.itemView.orderInfo != null && this.itemView.orderInfo.mRefundLink != null) {
            Main.getInstance_2().openLink(this.itemView.orderInfo.mRefundLink);
        }
    }
}
