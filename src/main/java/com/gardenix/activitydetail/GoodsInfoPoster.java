package com.gardenix.activitydetail;

import com.gardenix.common.serverapi.PageDataInfo$CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo$GoodsPageInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * Applies the loaded data on the UI thread.
 */
class GoodsInfoPoster implements Runnable {
    final GoodsInfoLoader loader;
    private final PageDataInfo$CouponPageInfo couponInfo;
    private final PageDataInfo$GoodsPageInfo goodsInfo;

    GoodsInfoPoster(GoodsInfoLoader goodsInfoLoader, PageDataInfo$GoodsPageInfo goodsPageInfo, PageDataInfo$CouponPageInfo couponPageInfo) {
        this.loader = goodsInfoLoader;
        this.goodsInfo = goodsPageInfo;
        this.couponInfo = couponPageInfo;
    }

    @Override
    public void run() {
        if (this.goodsInfo != null) {
            // A result with an empty goodsId is treated as bad data and shows a retry prompt.
            if (this.goodsInfo.goodsId == null || this.goodsInfo.goodsId.length() <= 0) {
                this.loader.page.showRetry("信息异常");
            } else {
                this.loader.page.showPageInfo(this.goodsInfo, this.couponInfo);
                this.loader.page.goodsLayout.setVisibility(0);
                this.loader.page.showContent();
            }
            // Statistics info is applied even when the goods id was empty.
            if (this.goodsInfo.mTongjiInfo != null) {
                TongjiModeInfo tongJInfo = this.goodsInfo.mTongjiInfo;
                this.loader.page.setTongJiInfo(tongJInfo);
                return;
            }
            return;
        }
        // A null result means the request failed, so the access-failure state is shown.
        this.loader.page.statusTips.showAccessFail();
    }
}
