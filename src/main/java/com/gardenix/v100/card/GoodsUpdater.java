/*
 * Applies a fetched goods page to the detail page. A non-empty goods id binds the data and shows
 * the content, an empty or null id shows the no-content state, and a null result shows the
 * access-fail tip. Any statistics info in the result is then passed to the page.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsPageInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

class GoodsUpdater implements Runnable {
	GoodsUpdater(GoodsLoader task, GoodsPageInfo goodsPageInfo,
			CouponPageInfo couponInfo) {
		this.task = task;
		this.goodsInfo = goodsPageInfo;
		this.couponInfo = couponInfo;
	}

	final GoodsLoader task;
	private final GoodsPageInfo goodsInfo;
	private final CouponPageInfo couponInfo;

	@Override
	public void run() {
		if (goodsInfo != null) {
			// A missing id is treated as bad data rather than a failed request, so the no-content
			// message is shown instead of the retry tip.
			if (goodsInfo.goodsId != null && goodsInfo.goodsId.length() > 0) {
				ServiceDetailPage.bindGoodsInfoFor(task.page, goodsInfo, couponInfo);
				task.page.goodsLayout.setVisibility(View.VISIBLE);
				task.page.showContent();
			} else {
				ServiceDetailPage.showNoContentFor(task.page, "信息异常");
			}

			if (goodsInfo.mTongjiInfo != null) {
				TongjiModeInfo info = goodsInfo.mTongjiInfo;
				// Overwrites the pid in the received statistics info with a fixed value before it
				// reaches setTongJiInfo.
				info.pid = "1250007";
				task.page.setTongJiInfo(info);
			}
		} else {
			// A null result means the request failed, and this shows the retry state handled by
			// ServiceDetailRetryListener.
			task.page.statusTips.showAccessFail();
		}
	}

}
