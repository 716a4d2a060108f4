/*
 * On retry, requests the profession page data again through page.getPageInfo.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class YourProfessionRetryListener implements OnRetryListener {
	final YourProfessionPage page;
	
	YourProfessionRetryListener(YourProfessionPage page){
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.getPageInfo();
	}

}
