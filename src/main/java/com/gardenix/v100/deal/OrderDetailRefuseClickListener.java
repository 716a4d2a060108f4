/*
 * Click handler that asks the order detail page for a confirmation dialog titled for refusing the
 * order, tagged refuse.
 */
package com.gardenix.v100.deal;

import android.view.View;

class OrderDetailRefuseClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    
    OrderDetailRefuseClickListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.showConfirmDialog("拒绝订单", "refuse");
    }
}
