/*
 * Opens the add-goods item's link through the app's main instance when tapped. It then posts a
 * ClosePopupRunnable on the owning choose-service page's handler, to run half a second later.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class AddGoodsClickListener implements View.OnClickListener {
    final ChooseServiceClickListener listener;
    private final PageDataInfo.AddGoodsItem item;

    AddGoodsClickListener(ChooseServiceClickListener listener, PageDataInfo.AddGoodsItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().openLink(item.link);
        listener.page.handler.postDelayedRunnable(new ClosePopupRunnable(this), 500L);
    }
}
