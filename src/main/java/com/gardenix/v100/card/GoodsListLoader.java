/*
 * Background task that requests the next goods page, marks the page as loading, and posts the
 * result to GoodsListLoadCallback on the page handler.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListLoader implements Runnable {

    final GoodsListPage2 page;

    GoodsListLoader(GoodsListPage2 page1) {
        page = page1;
    }

    @Override
    public void run() {
        PageDataInfo.GoodsListInfo info = page.requestGoodsList();
        page.loading = true;
        page.handler.post(new GoodsListLoadCallback(this, info));
    }

}
