/*
 * Applies a fetched trade list to the order page: it stores statistics info, fills the list of the
 * requested tab, updates indicator dots and then clears the loading state.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

class TradeListResultTask implements Runnable {
    private final PageDataInfo.TradeListPage result;
    private final int tabIndex;
    final FetchTradeListTask task;

    TradeListResultTask(FetchTradeListTask task, PageDataInfo.TradeListPage result, int tabIndex) {
        this.task = task;
        this.result = result;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        if (result != null) {
            TongjiModeInfo statsInfo = result.mTongjiInfo;
            if (statsInfo != null) {
                // The pid is overwritten with a fixed id before the info is handed to the page.
                statsInfo.pid = Integer.toString(1250002);
                task.page.setTongJiInfo(statsInfo);
            }
            task.page.onOrderListResult(tabIndex, result);
            // Each dot shows only when its count is positive, e.g. unpaidNum 0 hides dot 1 and
            // unpaidNum 3 shows it.
            task.page.tabIndicator.showDot(2, result.tbcNum > 0);
            task.page.tabIndicator.showDot(1, result.unpaidNum > 0);
            task.page.tabIndicator.showDot(3, result.checkinNum > 0 ? true : false);
        } else {
            task.page.listViews[tabIndex].showAccessFailed();
        }

        // This runs for both a result and a null one, so loading is reset and the spinner and pull
        // refresh stop either way.
        task.page.loading = false;
        task.page.progressBar.setVisibility(View.GONE);
        task.page.listViews[tabIndex].stopRefresh();
    }
}
