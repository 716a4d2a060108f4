/*
 * Posts the edit info through page.postEditInfo and hands the reply, which may be null, to
 * PublishResultTask on page.handler.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.PageDataInfo.PublishStateInfo;

class PublishTask implements Runnable {
    final GoodsACTEditPage page;
    
	PublishTask(GoodsACTEditPage page) {
	    this.page = page;
	}
	@Override
	public void run() {
		PublishStateInfo info = page.postEditInfo();
		page.handler.post(new PublishResultTask(this, info));
	}
}
