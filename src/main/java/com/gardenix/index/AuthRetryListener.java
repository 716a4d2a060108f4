/*
 * On retry, shows the loading tip and forces a fresh auth-center request through
 * getAuthType(true).
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class AuthRetryListener implements OnRetryListener {
	final AuthenticateEntrancePage page;
	
	AuthRetryListener(AuthenticateEntrancePage page){
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getAuthType(true);
	}

}
