/*
 * Fetches profession data with getProfessionInitInfo and posts it, possibly null, to page.handler
 * inside a ProfessionInitResultTask.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionInitTask implements Runnable {
	final YourProfessionPage page;
	
	ProfessionInitTask(YourProfessionPage page){
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.ProfessionInfo info = page.getProfessionInitInfo();
		page.handler.post(new ProfessionInitResultTask(this, info));
	}

}
