/*
 * Handler-posted step of loading an order. It takes the TradeDetailInfo fetched by
 * LoadTradeInfoTask, updates OrderDetailPage's statistics info, content and status tips, and then
 * hides the progress bar.
 */
package com.gardenix.v100.deal;

import android.text.TextUtils;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

class LoadTradeInfoResultTask implements Runnable {
    final LoadTradeInfoTask task;
    private final PageDataInfo.TradeDetailInfo tradeInfo;

    LoadTradeInfoResultTask(LoadTradeInfoTask loadTradeInfoTask, PageDataInfo.TradeDetailInfo tradeDetailInfo) {
        this.task = loadTradeInfoTask;
        this.tradeInfo = tradeDetailInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.tradeInfo != null) {
            // Statistics info is optional; when it is present, its pid is overwritten with a fixed
            // value before the page stores it.
            TongjiModeInfo tongjiModeInfo = this.tradeInfo.mTongjiInfo;
            if (tongjiModeInfo != null) {
                tongjiModeInfo.pid = Integer.toString(1250022);
                this.task.page.setTongJiInfo(tongjiModeInfo);
            }
            // A null or empty tradeSN counts as no such order, even if other fields are filled,
            // and shows the no-content tip.
            if (!TextUtils.isEmpty(this.tradeInfo.tradeSN)) {
                this.task.page.setPageInfo(this.tradeInfo);
                this.task.page.statusTips.hide();
            } else {
                this.task.page.statusTips.showNoContent("无此订单");
            }
        } else {
            // A null info object is treated as a failed request and shows the access-failure tip.
            this.task.page.statusTips.showAccessFail();
        }
        // This runs after every branch, so the progress bar is hidden in each case.
        this.task.page.progressBar.setVisibility(8);
    }
}
