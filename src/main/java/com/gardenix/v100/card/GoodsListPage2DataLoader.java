/*
 * Background task for the page's first load. It requests the goods list and tags any statistics
 * info with a fixed pid before handing it over. When the response has no goods list it marks that
 * no more pages exist, then posts the result for setPageData.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage2DataLoader implements Runnable {

    final GoodsListPage2 page;

    GoodsListPage2DataLoader(GoodsListPage2 page1) {
        page = page1;
    }

    @Override
    public void run() {
        PageDataInfo.GoodsListInfo info = page.requestGoodsList();

        if (info != null && info.mTongjiInfo != null) {
            info.mTongjiInfo.pid = "1250026";
            page.setTongJiInfo(info.mTongjiInfo);
        }

        if (info != null && info.mGoodsInfos == null) {
            page.hasMore = false;
        }

        page.handler.post(new GoodsListPage2DataCallback(this, info));
    }

}
