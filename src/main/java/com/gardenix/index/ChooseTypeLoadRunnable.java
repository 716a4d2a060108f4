/*
 * Fetches choose-type data through the page's getChooseGoodsType, posts a PublishServiceInfoTask
 * carrying it to the page's handler, then clears the page's requesting flag.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.ChooseTypePage;

class ChooseTypeLoadRunnable implements Runnable {
	final PublishServiceEntrancePage page;

	ChooseTypeLoadRunnable(PublishServiceEntrancePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		final ChooseTypePage chooseTypePage = page.getChooseGoodsType();
		page.handler.post(new PublishServiceInfoTask(this, chooseTypePage));
		page.requesting = false;
	}

}
