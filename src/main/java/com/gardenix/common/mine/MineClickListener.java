/*
 * Routes clicks on the mine page's items to links carried in myCenterInfo and opens them through
 * Main.openLink. Every link item does nothing until page info is loaded. The more button opens the
 * QR scanner when the user is logged in, and otherwise the login page. The special rights item
 * also needs sellerVIP and its link to be present.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class MineClickListener implements View.OnClickListener {
	final MinePage page;

	MineClickListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == this.page.settingsItem) {
			if (this.page.myCenterInfo != null) {
				Main.getInstance().openLink(this.page.myCenterInfo.mSettingLink);
			}
			return;
		}
		if (v == this.page.userCard) {
			if (this.page.myCenterInfo != null) {
				Main.getInstance().openLink(this.page.myCenterInfo.mIndexLink);
			}
			return;
		}
		if (v == this.page.incomeItem) {
			if (this.page.myCenterInfo != null) {
				Main.getInstance().openLink(this.page.myCenterInfo.mDirectPay);
			}
			return;
		}
		if (v == this.page.reviewItem) {
			if (this.page.myCenterInfo != null) {
				Main.getInstance().openLink(this.page.myCenterInfo.mCommentLnik);
			}
			return;
		}
		if (v == this.page.walletItem) {
			if (this.page.myCenterInfo != null) {
				Main.getInstance().openLink(this.page.myCenterInfo.mWalletLink);
			}
			return;
		}
		if (v == this.page.moreButton) {
			if (Configure.isLogin()) {
				// Scan results are handled by MineQRScanListener, which receives this listener.
				Main.getInstance().openQRCodeScanPage(new MineQRScanListener(this));
			} else {
				Main.getInstance().openLoginPage(null);
			}
			return;
		}
		// This one check also returns for any view not matched above, so unknown views are
		// ignored.
		if ((v != this.page.specialRightsItem) 
				|| (this.page.myCenterInfo == null) 
				|| (this.page.myCenterInfo.sellerVIP == null) 
				|| (this.page.myCenterInfo.sellerVIP.link == null)) {
			return;
		}
		Main.getInstance().openLink(this.page.myCenterInfo.sellerVIP.link);
	}
}
