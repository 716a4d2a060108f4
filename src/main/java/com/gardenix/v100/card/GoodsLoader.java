/*
 * Fetches a goods page and the coupon list, then posts both results to the page's handler as a
 * GoodsUpdater, which applies them to the views. The two fetches run one after the other inside
 * run. The page's isLoading flag is cleared once the update has been posted.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsPageInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsLoader implements Runnable {
	GoodsLoader(ServiceDetailPage svc, String goodsId, String from) {
		this.page = svc;
		this.goodsId = goodsId;
		this.from = from;
	}

	final ServiceDetailPage page;
	private final String goodsId;
	private final String from;

	@Override
	public void run() {
		JSONObject data = new JSONObject();
		try {
			data.put("user_id", Configure.getLoginUid());
			data.put("goods_id", goodsId);
			data.put("from", from);
			data.put("access_token", Configure.getLoginToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GoodsPageInfo goodsPageInfo = ServiceUtils.getGoodsPageInfo(data);
		CouponPageInfo couponInfo = page.getCouponListInfo();

		// The result is posted even when it is null, and GoodsUpdater turns a null result into the
		// access-fail tip.
		page.handlerHelper.postRunnable(new GoodsUpdater(this, goodsPageInfo,
				couponInfo));
		// Cleared right after posting, which may be before the posted update has run.
		page.isLoading = false;
	}

}
