/*
 * Keeps the act order list and its status tip from showing together.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class ActOrderListVisibleListener implements OnVisibleChangeListener {
    final ActOrderListPage page;


    ActOrderListVisibleListener(ActOrderListPage page) {
        this.page = page;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // A visible tip hides the page's list view, and a hidden tip brings the list back.
        this.page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
