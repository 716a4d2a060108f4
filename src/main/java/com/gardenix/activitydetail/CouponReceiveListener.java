/*
 * Keeps the page's couponInfo in step with coupons received from the coupon list; a null result
 * leaves the previous value, which the next coupon list opened from the page is given.
 */
package com.gardenix.activitydetail;

import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.v100.card.CouponsListPage.OnReceiveCouponListener;

class CouponReceiveListener implements OnReceiveCouponListener {
   final ActivityDetailPage page;

   CouponReceiveListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onReceived(CouponPageInfo info) {
      if(info != null) {
         this.page.couponInfo = info;
      }

   }
}
