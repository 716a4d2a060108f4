/*
 * Click handler that hides the clicked view by setting it GONE (8); onClick never uses the stored
 * OrderListPage.
 */
package com.gardenix.v100.deal;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
    final OrderListPage page;

    HideOnClickListener(OrderListPage orderListPage) {
        this.page = orderListPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        view.setVisibility(8);
    }
}
