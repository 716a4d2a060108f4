/*
 * Sends keyword to page.setMainProfession and posts the returned ResultMessage, which may be null,
 * to page.handler for ProfessionSubmitResultTask to report.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionSubmitTask implements Runnable {
	private final String keyword;
	final YourProfessionPage page;
	ProfessionSubmitTask(YourProfessionPage page, String keyword){
		this.page = page;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		PageDataInfo.ResultMessage message = page.setMainProfession(keyword);
		page.handler.post(new ProfessionSubmitResultTask(this, message));
	}

}
