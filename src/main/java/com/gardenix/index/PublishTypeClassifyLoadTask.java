/*
 * Fetches PublishTypePage's classification data through getClassifyInfo on the running thread,
 * then posts a PublishTypeClassifyApplyTask to the page's handler to apply it.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.PublishClassifyInfo;

class PublishTypeClassifyLoadTask implements Runnable {
	PublishTypeClassifyLoadTask(PublishTypePage publishtypepage) {
		page = publishtypepage;
	}

	public void run() {
		PublishClassifyInfo publishclassifyinfo = page.getClassifyInfo();
		page.handler.post(new PublishTypeClassifyApplyTask(this, publishclassifyinfo));
	}

	final PublishTypePage page;
}
