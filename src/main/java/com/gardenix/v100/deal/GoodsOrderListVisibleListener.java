/*
 * Hides the goods order list while its status tip is visible and shows it again when the tip
 * hides.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class GoodsOrderListVisibleListener implements OnVisibleChangeListener {
    final GoodsOrderListView goodsView;


    GoodsOrderListVisibleListener(GoodsOrderListView listview) {
        this.goodsView = listview;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Skips the toggle when the list view has not been created yet.
        if (this.goodsView.listView != null) {
            this.goodsView.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

    }
}
