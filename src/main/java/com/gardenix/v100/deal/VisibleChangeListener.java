/*
 * Keeps the list and the status tip from showing together: the ListView is GONE while the tip is
 * visible and is shown again when the tip hides.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class VisibleChangeListener implements OnVisibleChangeListener {
    final OrderListView orderListView;

    VisibleChangeListener(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Does nothing if listView has not been set.
        if (this.orderListView.listView != null) {
            this.orderListView.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
