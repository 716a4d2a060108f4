/*
 * Posts the user info, then passes the outcome to the page handler as a result runnable, or as a
 * failure runnable when nothing comes back.
 */
package com.gardenix.v110.edit;

import com.gardenix.common.serverapi.PageDataInfo;

class SaveUserInfoRunnable implements Runnable
{
	final EditPage page;
	
	SaveUserInfoRunnable( EditPage page ) {
		this.page = page;
	}
	
	public void run() {
		PageDataInfo.ResultMessage msg = page.postUserInfo();
		if (msg != null) {
			page.handler.post(new SaveUserInfoResultRunnable(this, msg));
		} else {
			page.handler.post(new SaveFailRunnable(this));
		}
	}
}
