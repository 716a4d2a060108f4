/*
 * Switches the service list between its three tabs, scrolling the pager with animation and marking
 * the tab: page 0 is tab 1, page 1 is tab 2 and page 2 is tab 3. The back button calls
 * onBackPressed instead.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;

class ServiceTabClickListener implements View.OnClickListener {
    final MineServiceList list;

    ServiceTabClickListener(MineServiceList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The back branch casts the context to Activity and throws ClassCastException otherwise.
        if (v == list.backButton) {
            ((Activity) list.getContext()).onBackPressed();
        } else if (v == list.offShelfTab) {
            list.pager.setCurrentItem(1, true);
            list.selectTab(2);
        } else if (v == list.sellTab) {
            list.pager.setCurrentItem(0, true);
            list.selectTab(1);
        } else if (v == list.reviewTab) {
            list.pager.setCurrentItem(2, true);
            list.selectTab(3);
        }
    }
}
