package com.gardenix.common.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

/**
 * Closes the contact alert and opens the dialer with the service number.
 */
class CallServiceListener implements View.OnClickListener {
	static final String SERVICE_NUMBER = "1234-56-7890";

	final BasePage page;

	CallServiceListener(BasePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((IPage) v);
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_NUMBER));
		page.getContext().startActivity(intent);
	}
}
