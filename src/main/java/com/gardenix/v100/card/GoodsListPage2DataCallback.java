/*
 * Passes the first goods list result, which may be null, to the page's setPageData on the page
 * handler.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage2DataCallback implements Runnable {

    final GoodsListPage2DataLoader loader;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage2DataCallback(GoodsListPage2DataLoader loader1, PageDataInfo.GoodsListInfo info1) {
        loader = loader1;
        info = info1;
    }

    @Override
    public void run() {
        loader.page.setPageData(info);
    }

}
