/*
 * Swaps the list and the status tips. While the tips are visible the list is hidden and the tips'
 * parent container is shown, and the reverse happens when they are hidden.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class GoodsListPage2VisibleListener implements StatusTips.OnVisibleChangeListener {

    final GoodsListPage2 page;

    GoodsListPage2VisibleListener(GoodsListPage2 page1) {
        page = page1;
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        ((View) page.statusTips.getParent()).setVisibility(visible ? View.VISIBLE
                : View.GONE);
    }

}
