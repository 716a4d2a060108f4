/*
 * Fetches classification data through page.getClassifyInfo() on whatever thread runs this task,
 * then posts a PublishServiceClassifyApplyTask to the page's handler to apply the result there.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.PublishClassifyInfo;

class PublishServiceClassifyLoadTask implements Runnable {
	PublishServiceClassifyLoadTask(PublishServicePage publishservicepage) {
		page = publishservicepage;
	}

	public void run() {
		PublishClassifyInfo publishclassifyinfo = page.getClassifyInfo();
		page.handler.post(new PublishServiceClassifyApplyTask(this, publishclassifyinfo));
	}

	final PublishServicePage page;
}
