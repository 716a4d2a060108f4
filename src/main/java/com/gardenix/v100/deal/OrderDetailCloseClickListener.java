/*
 * Click handler that asks the order detail page for a confirmation dialog titled for closing the
 * order, tagged close.
 */
package com.gardenix.v100.deal;

import android.view.View;

class OrderDetailCloseClickListener implements View.OnClickListener {
    final OrderDetailPage page;

    OrderDetailCloseClickListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.showConfirmDialog("关闭订单", "close");
    }
}
