/*
 * Fetches the goods info through page.getGoodsInfo and posts the result, which may be null, to
 * page.handler, where ShowGoodsInfoTask displays it.
 */
package com.gardenix.v120.goodsedit;

/**
 * 数据载入线程.
 */
class LoadGoodsInfoTask implements Runnable {
    final GoodsACTEditPage page;
    
	LoadGoodsInfoTask(GoodsACTEditPage page) {
	    this.page = page;
	}
	
	@Override
	public void run() {
		GoodsACTEditInfo info = page.getGoodsInfo();
		page.handler.post(new ShowGoodsInfoTask(this, info));
	}
}
