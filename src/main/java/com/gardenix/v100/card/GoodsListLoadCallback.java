/*
 * Runs on the page handler after a load-more request ends. It hides the list footer and schedules
 * the loading flag to be cleared 100 ms later. It then appends the returned goods, or shows a
 * failure toast when the result is null.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListLoadCallback implements Runnable {

    final GoodsListLoader loader;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListLoadCallback(GoodsListLoader loader1, PageDataInfo.GoodsListInfo info1) {
        loader = loader1;
        info = info1;
    }

    @Override
    public void run() {
        loader.page.listView.getFooterView().setVisibility(View.GONE);
        loader.page.handler.postDelayed(new LoadingStateResetTask(this), 100);

        if (info == null) {
            Toast.makeText(loader.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
        } else {
            loader.page.listView.addItems(info.mGoodsInfos);
        }
    }

}
