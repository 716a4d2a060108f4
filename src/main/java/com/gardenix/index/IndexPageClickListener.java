/*
 * Dispatches clicks on the index page's banner scroller, header and menu button. A banner tap
 * opens the banner at loadingFlag, the position recorded by BannerSwitchListener. A header tap
 * prefers the authentication link when auth info is shown, and otherwise opens the user info page.
 * The menu button opens the QR scanner for logged-in users and the login page for everyone else.
 */
package com.gardenix.index;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.TongJi;

class IndexPageClickListener implements OnClickListener {
	final IndexPage indexPage;

	IndexPageClickListener(IndexPage indexPage) {
		this.indexPage = indexPage;
	}

	@Override
	public void onClick(View v) {
		if (v == indexPage.bannerScroller) {
			// 广告图点击：
			if (indexPage.indexInfo != null && indexPage.indexInfo.mBannerInfos != null && indexPage.indexInfo.mBannerInfos.size() > indexPage.loadingFlag) {
				final BannerInfo info = (BannerInfo) indexPage.indexInfo.mBannerInfos.get(indexPage.loadingFlag);
				if (info != null) {
					Main.getInstance().openLink(info.link);
					if (info.mTongjiInfo != null) {					//使用tongji参数
						TongJi.setDMID(info.mTongjiInfo.did);
					}
				}
			}
		} else if (v == indexPage.headerLayout) {
			if (indexPage.indexInfo != null) {
				if (indexPage.indexInfo.mIndexAuthInfo != null && indexPage.indexInfo.mIndexAuthInfo.isShow && indexPage.indexInfo.mIndexAuthInfo.mLink != null) {
					// 跳转到认证页面
					Main.getInstance().openLink(indexPage.indexInfo.mIndexAuthInfo.mLink);
				} else if (indexPage.indexInfo.mUserInfo != null) {
					// 跳转到用户信息页面
					Main.getInstance().openLink(indexPage.indexInfo.mUserInfo.userInfoUrl);
				}
			}
		} else if (v == indexPage.menuButton) {
			if (Configure.isLogin()) {
				Main.getInstance().openQRCodeScanPage(new QrDecodeResultListener(IndexPageClickListener.this));
			} else {
				Main.getInstance().openLoginPage(null);
			}
		}
	}

}
