/*
 * Stores the coupon info that a coupon list page reports back on the owning detail page. A null
 * report keeps the previous value.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class CouponReceiver implements CouponsListPage.OnReceiveCouponListener {
	CouponReceiver(ServiceDetailPage svc) {
		this.page = svc;
	}

	final ServiceDetailPage page;

	@Override
	public void onReceived(PageDataInfo.CouponPageInfo couponinfo) {
		if (couponinfo != null) {
			page.couponInfo = couponinfo;
		}
	}

}
