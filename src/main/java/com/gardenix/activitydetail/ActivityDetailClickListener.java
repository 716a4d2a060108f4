/*
 * Routes each click on the activity detail page to its action by comparing the clicked view with
 * the view fields held on ActivityDetailPage. Back buttons go back through the hosting Activity,
 * and share buttons pop up a share card. The remaining sections open links, scroll to the top or
 * open the coupon list. Views that match no branch are ignored.
 */
package com.gardenix.activitydetail;

import android.app.Activity;
import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.v100.card.CouponsListPage;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class ActivityDetailClickListener implements View.OnClickListener {
   final ActivityDetailPage page;

   ActivityDetailClickListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      // Both the plain and the Alt variant of each top bar button are checked, since the title bar
      // scroll listener switches which one is showing.
      if(view == this.page.backButton || view == this.page.backButtonAlt) {
         ((Activity)this.page.getContext()).onBackPressed();
      } else if(view != this.page.shareButton && view != this.page.shareButtonAlt) {
         if(view == this.page.commentLayout) {
            if(this.page.goodsInfo != null && this.page.goodsInfo.mSellerLevel.tradeNum != null) {
               Main.getInstance().openLink(this.page.goodsInfo.mSellerLevel.tradeNum.link);
            }
         } else if(view == this.page.organizerSection) {
            // This click does nothing until goodsInfo has
            // loaded.
            if(this.page.goodsInfo != null && this.page.goodsInfo.indexLink != null) {
               Main.getInstance().openLink(this.page.goodsInfo.indexLink);
            }
         } else if(view == this.page.userSection) {
            if(this.page.goodsInfo != null && this.page.goodsInfo.indexLink != null) {
               Main.getInstance().openLink(this.page.goodsInfo.indexLink);
            }
         } else if(view == this.page.floatingButton) {
            // 8 is View.GONE: the button hides itself and the goods layout scrolls back to its
            // top.
            this.page.floatingButton.setVisibility(8);
            this.page.goodsLayout.gotoTop();
         } else if(view == this.page.couponLayout) {
            if(Configure.isLogin()) {
               // The coupon page is handed the couponInfo the page currently holds, which
               // CouponReceiveListener replaces whenever a non-null result arrives.
               CouponsListPage couponsPage = new CouponsListPage(this.page.getContext(), this.page.goodsInfo.goodsId, this.page.handlerHelper);
               couponsPage.setInfo(this.page.couponInfo);
               Main.getInstance().popupPage(couponsPage);
            } else {
               // Without a login the login page opens instead of the coupon list.
               Main.getInstance().openLoginPage(null);
            }
         }
      } else if(this.page.goodsInfo != null && this.page.goodsInfo.mShareInfo != null) {
         // Only the two share buttons reach here; the card is loaded by key and set up by method
         // name before it pops up.
         IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, this.page.getContext());
         sharePage.callMethod("setUserId", new Object[]{Configure.getLoginUid()});
         sharePage.callMethod("setShareInfo", new Object[]{this.page.goodsInfo.mShareInfo});
         Main.getInstance().popupPage(sharePage);
      }

   }
}
