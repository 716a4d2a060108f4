package com.gardenix.activitydetail;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that loads the goods info and the coupon list, then posts the result to the UI
 * thread.
 */
class LoadGoodsInfoTask implements Runnable {
    final ActivityDetailPage page;
    private final String from;
    private final String goodsId;

    LoadGoodsInfoTask(ActivityDetailPage p, String str, String str2) {
        this.page = p;
        this.goodsId = str;
        this.from = str2;
    }

    @Override
    public void run() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("user_id", Configure.getLoginUid());
            requestJson.put("goods_id", this.goodsId);
            requestJson.put("from", this.from);
            requestJson.put("service_status", this.page.serviceStatus);
            requestJson.put("access_token", Configure.getLoginToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both requests are blocking and run one after the other on this worker thread.
        PageDataInfo.GoodsPageInfo goodsInfo = ServiceUtils.getGoodsPageInfo(requestJson);
        PageDataInfo.CouponPageInfo couponInfo = this.page.getCouponListInfo();
        this.page.handlerHelper.postRunnable(new GoodsInfoPoster(this, goodsInfo, couponInfo));
        // isLoading is cleared right after posting, so it may be false before the UI has been
        // updated.
        this.page.isLoading = false;
    }
}
