/*
 * Forwards a tap to the owning page's openScanner method; the item view's order is not read.
 */
package com.gardenix.v100.deal;

import android.view.View;

class ReloadOrderClickListener implements View.OnClickListener {
    final OrderItemView itemView;

    ReloadOrderClickListener(OrderItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        this.itemView.page.openScanner();
    }
}
