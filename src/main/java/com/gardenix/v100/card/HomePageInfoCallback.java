/*
 * Applies the home page info on the main thread. Null shows the access-failure tip. Otherwise the
 * tips are hidden, and the info is set only when userId is non-empty; else a no-info tip is shown.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo.HomePageInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

class HomePageInfoCallback implements Runnable {
    final HomePageInfoLoader loader;
    private final HomePageInfo info;

    HomePageInfoCallback(HomePageInfoLoader loader1, HomePageInfo info1) {
        loader = loader1;
        info = info1;
    }

    @Override
    public void run() {
        if (info != null) {
            loader.page.statusTips.hide();

            if (info.userId != null && info.userId.length() > 0) {
                loader.page.setPageInfo(info);
            } else {
                loader.page.statusTips.showNoContent("暂无信息");
            }

            // Statistics info is tagged with a fixed pid and passed to the page even when userId
            // is empty.
            if (info.mTongjiInfo != null) {
                TongjiModeInfo ti = info.mTongjiInfo;
                ti.pid = "1250004";
                loader.page.setTongJiInfo(ti);
            }
        } else {
            loader.page.statusTips.showAccessFail();
        }
    }
}
