/*
 * On retry, shows the loading state again and fetches the user info from the network again.
 */
package com.gardenix.v110.edit;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener
{
	final EditPage page;
	
	RetryListener( EditPage page ) {
		this.page = page;
	}
	
	public void onRetry() {
		this.page.statusTips.showLoading();
		this.page.getEditUserInfoFromNetwork();
	}
}
