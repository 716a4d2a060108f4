/*
 * Click handler for the order detail page's back control. It forwards to the hosting activity's
 * back handling, so the page context must be an Activity.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

class OrderDetailBackClickListener implements View.OnClickListener {
    final OrderDetailPage page;


    OrderDetailBackClickListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.page.getContext()).onBackPressed();
    }
}
