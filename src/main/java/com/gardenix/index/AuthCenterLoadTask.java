/*
 * Fetches the auth-center data through page.getAuthCenterInfo, posts it to page.handler inside an
 * AuthCenterResultTask, and then clears page.authTypeRequested without waiting for that task to
 * run.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class AuthCenterLoadTask implements Runnable {
	final AuthenticateEntrancePage page;
	
	AuthCenterLoadTask(AuthenticateEntrancePage page){
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.ChooseTypePage result = page.getAuthCenterInfo();
		page.handler.post(new AuthCenterResultTask(this, result));
		page.authTypeRequested = false;
	}

}
