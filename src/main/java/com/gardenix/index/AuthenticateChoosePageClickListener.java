/*
 * Routes taps on the authentication chooser. The close area acts like the system back key. Each of
 * the two auth buttons loads its edit page, opens it as a popup and then closes the chooser popup.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Main;

class AuthenticateChoosePageClickListener implements View.OnClickListener {
	final AuthenticateChoosePage owner;

	AuthenticateChoosePageClickListener(AuthenticateChoosePage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.closeArea) {
			((Activity) owner.getContext()).onBackPressed();

		} else if (v == owner.enterpriseAuthButton) {
			IPage page = PageLoader.loadPage(PageLoader.PAGE_EDIT_COMPANY_AUTH, owner.getContext());
			Main.getInstance().popupPage(page);
			// The chooser is closed only after the newly loaded page has been popped up.
			Main.getInstance().closePopupPage(owner);

		} else if (v == owner.personalAuthButton) {
			IPage page = PageLoader.loadPage(PageLoader.PAGE_EDIT_SELLER_AUTH, owner.getContext());
			Main.getInstance().popupPage(page);
			Main.getInstance().closePopupPage(owner);
		}
	}
}
