/*
 * Routes clicks on the authentication entrance page: the back button calls the hosting activity's
 * back handling, and the readme text opens the readme link once auth info with a link is loaded.
 */
package com.gardenix.index;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.yyseller.Main;

class AuthEntranceClickListener implements OnClickListener {
	final AuthenticateEntrancePage page;

	AuthEntranceClickListener(AuthenticateEntrancePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.readmeText) {
			// 认证说明点击
			if (page.authInfo != null && page.authInfo.readmeLink != null) {
				Main.getInstance().openLink(page.authInfo.readmeLink);
			}
		}
	}

}
