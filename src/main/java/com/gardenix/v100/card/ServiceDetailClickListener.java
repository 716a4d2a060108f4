/*
 * One click handler is shared by the detail page's buttons and areas, and it picks an action by
 * comparing the clicked view with the page's fields. Back buttons go through the activity's back
 * handling. Seller, promotion and type views open links from the current goods page info, and
 * share buttons pop up a share card page. The multi-goods area and its rows switch between the
 * goods list and the price row. The link and share branches do nothing while goods info is null.
 */
package com.gardenix.v100.card;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class ServiceDetailClickListener implements View.OnClickListener {
	ServiceDetailClickListener(ServiceDetailPage svc) {
		this.page = svc;
	}

	final ServiceDetailPage page;

	@Override
	public void onClick(View v) {
		// The page's context must be an Activity for this cast to work.
		if (v == page.leftButton || v == page.prevButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.sellerInfoLayout) {
			if (page.goodsPageInfo != null
					&& page.goodsPageInfo.mSellerLevel.tradeNum != null)
				Main.getInstance().openLink(
						page.goodsPageInfo.mSellerLevel.tradeNum.link);
		} else if (v == page.sellerArea) {
			if (page.goodsPageInfo != null)
				Main.getInstance().openLink(page.goodsPageInfo.indexLink);
		} else if (v == page.rightButton || v == page.contactButton) {
			if (page.goodsPageInfo != null
					&& page.goodsPageInfo.mShareInfo != null) {
				// The share card page is loaded by its id and gets the login uid and share info
				// through callMethod before it is shown.
				IPage childPage = PageLoader.loadPage(
						PageLoader.PAGE_SHARECARD, page.getContext());
				childPage.callMethod("setUserId", Configure.getLoginUid());
				childPage.callMethod("setShareInfo",
						page.goodsPageInfo.mShareInfo);
				Main.getInstance().popupPage(childPage);
			}
		} else if (v == page.centerButton) {
			Main.getInstance().openHomePage();
		} else if (v == page.multiGoodsArea) {
			// Switch between the goods list and the price row
			boolean visible = page.multiGoodsList.getVisibility() == View.VISIBLE;
			page.multiGoodsList.setVisibility(visible ? View.GONE : View.VISIBLE);

			// A down arrow marks the collapsed list and an up arrow the open one.
			page.multiGoodsIcon.setBackgroundResource(visible ? R.drawable.arrow_down_brown : R.drawable.arrow_up_brown);
			page.priceRow.setVisibility(visible ? View.VISIBLE : View.GONE);
			// buyNumText is re-anchored BELOW whichever of the list and the price row is now
			// visible, so it follows the view that is shown.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) page.buyNumText.getLayoutParams();
			// This reads the visibility that was just set. So when the list was visible before the
			// click, the else branch anchors to the price row.
			if (page.multiGoodsList.getVisibility() == View.VISIBLE) {
				lp.addRule(RelativeLayout.BELOW,page.multiGoodsList.getId());
			} else {
				lp.addRule(RelativeLayout.BELOW, page.priceRow.getId());
			}
			page.buyNumText.setLayoutParams(lp);
			page.buyNumText.requestLayout();

		} else if (v == page.multiGoodsList || v == page.priceRow) {
			// Tapping the list or the price row toggles the same way, but only while the
			// multi-goods area itself is visible.
			if (page.multiGoodsArea.getVisibility() == View.VISIBLE) {
				boolean visible = page.multiGoodsList.getVisibility() == View.VISIBLE;
				page.multiGoodsList.setVisibility(visible ? View.GONE : View.VISIBLE);

				page.multiGoodsIcon.setBackgroundResource(visible ? R.drawable.arrow_down_brown : R.drawable.arrow_up_brown);
				page.priceRow.setVisibility(visible ? View.VISIBLE : View.GONE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) page.buyNumText.getLayoutParams();
				if (page.multiGoodsList.getVisibility() == View.VISIBLE) {
					lp.addRule(RelativeLayout.BELOW,page.multiGoodsList.getId());
				} else {
					lp.addRule(RelativeLayout.BELOW, page.priceRow.getId());
				}
				page.buyNumText.setLayoutParams(lp);
				page.buyNumText.requestLayout();
			}
		} else if (v == page.promotionBar) {
			if (page.goodsPageInfo != null
					&& page.goodsPageInfo.promotionLink != null)
				Main.getInstance().openLink(page.goodsPageInfo.promotionLink);
		} else if (v == page.typeNameButton) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.typeLink != null)
				Main.getInstance().openLink(page.goodsPageInfo.typeLink);
		} else if (v == page.floatingIcon) {
			// The floating icon hides itself and scrolls the goods layout back to the top.
			page.floatingIcon.setVisibility(View.GONE);
			page.goodsLayout.gotoTop();
		} else if (v == page.couponArea) {
			// The coupon list requires a login. Without one, the login page opens and no coupon
			// page is created.
			if (Configure.isLogin()) {
				CouponsListPage cpage = new CouponsListPage(page.getContext(),
						page.goodsPageInfo.goodsId, page.handlerHelper);
				// The page's current couponInfo is handed over; CouponReceiver replaces it
				// whenever a coupon page reports a non-null value.
				cpage.setInfo(page.couponInfo);
				Main.getInstance().popupPage(cpage);
			} else {
				Main.getInstance().openLoginPage(null);
			}
		}
	}

}
