/*
 * Runnable that applies a loaded goods result to the detail page; it carries the loader, whose
 * page it updates, along with the goods and coupon data.
 */
package com.gardenix.activitydetail;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

class GoodsInfoPoster implements Runnable {
    final LoadGoodsInfoTask loader;
    private final PageDataInfo.CouponPageInfo couponInfo;
    private final PageDataInfo.GoodsPageInfo goodsInfo;

    GoodsInfoPoster(LoadGoodsInfoTask goodsInfoLoader, PageDataInfo.GoodsPageInfo goodsPageInfo, PageDataInfo.CouponPageInfo couponPageInfo) {
        this.loader = goodsInfoLoader;
        this.goodsInfo = goodsPageInfo;
        this.couponInfo = couponPageInfo;
    }

    @Override
    public void run() {
        // A null goods result means the request failed, so the access-failure tip is shown
        // instead.
        if (this.goodsInfo != null) {
            // A result with an empty or missing goodsId is shown as the no-content message, and
            // the layout stays hidden.
            if (this.goodsInfo.goodsId == null || this.goodsInfo.goodsId.length() <= 0) {
                ActivityDetailPage.showNoContentOf(this.loader.page, "信息异常");
            } else {
                ActivityDetailPage.setGoodsInfoOf(this.loader.page, this.goodsInfo, this.couponInfo);
                this.loader.page.goodsLayout.setVisibility(0);
                this.loader.page.hideLoading();
            }
            // Statistics info is applied whenever it is present, even when the goodsId check
            // failed.
            if (this.goodsInfo.mTongjiInfo != null) {
                TongjiModeInfo tongJInfo = this.goodsInfo.mTongjiInfo;
                this.loader.page.setTongJiInfo(tongJInfo);
                return;
            }
            return;
        }
        this.loader.page.statusTips.showAccessFail();
    }
}
