/*
 * Single click handler for OrderListPage's header and tab buttons, which chooses its action by the
 * clicked view. The right button opens the QR scanner, the back button triggers the activity's
 * back press, and each tab button switches the pager. Any other view is ignored.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class OrderListClickListener implements View.OnClickListener {
    final OrderListPage page;

    OrderListClickListener(OrderListPage orderListPage) {
        this.page = orderListPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // These are identity checks, so the listener only reacts to the exact button instances the
        // page holds.
        if (view != this.page.rightButton) {
            if (view == this.page.backButton) {
                ((Activity) this.page.getContext()).onBackPressed();
                return;
            } else if (view == this.page.tabTwoButton) {
                this.page.pager.setCurrentItem(1);
                // The guide overlay shows only while its one-time help flag is set; clearing the
                // flag right after stops it from appearing on later visits to tab two.
                if (Configure.queryHelpFlag("2.2.10_deal_guide")) {
                    this.page.initOverlay();
                    Configure.clearHelpFlag("2.2.10_deal_guide");
                    return;
                }
                return;
            } else if (view == this.page.tabOneButton) {
                this.page.pager.setCurrentItem(0);
                return;
            } else {
                return;
            }
        }
        Main.getInstance().openQRCodeScanPage(new OrderListQRCodeDecodeListener(this));
    }
}
