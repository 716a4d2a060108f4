/*
 * Click handler that asks the order detail page to show a confirmation dialog titled for accepting
 * the order, tagged with the action key accept.
 */
package com.gardenix.v100.deal;

import android.view.View;

class OrderDetailAcceptClickListener implements View.OnClickListener {
    final OrderDetailPage page;


    OrderDetailAcceptClickListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override
    public void onClick(View view) {
        this.page.showConfirmDialog("接受订单", "accept");
    }
}
