/*
 * Fetches profession info from the page, then posts a ProfessionInfoDisplayRunnable to the page's
 * handler so the result, even a null one, is shown on that handler's thread.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionInfoLoader implements Runnable {
	final SelectProfessionPage page;

    ProfessionInfoLoader(SelectProfessionPage selectprofessionpage){
		super();
		this.page = selectprofessionpage;
	}

	@Override
	public void run() {
		//获取职业信息
		PageDataInfo.ProfessionInfo professioninfo = page.getProfessionInfo();
		page.handler.post(new ProfessionInfoDisplayRunnable(this, professioninfo));
		// The flag is reset right after posting, whatever the fetch returned.
		page.serviceTypeRequested = false;
	}
}
