/*
 * Fetches the page's initial ProfessionInfo and posts it, null included, to the page handler as a
 * ConfirmProfessionInfoResultTask, which makes all the UI changes.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;

class ConfirmProfessionInfoTask implements Runnable {
	final ConfirmProfessionPage page;

	ConfirmProfessionInfoTask(ConfirmProfessionPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		ProfessionInfo info = page.getProfessionInitInfo();
		page.handler.post(new ConfirmProfessionInfoResultTask(this, info));
	}
}
