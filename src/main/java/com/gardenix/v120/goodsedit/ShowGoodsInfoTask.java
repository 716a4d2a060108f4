/*
 * Shows the loaded goods info on the page. A null result shows the access failure tip. Info
 * without a goods name shows a no-content tip after the tips are hidden. Anything else is passed
 * to setPageInfo.
 */
package com.gardenix.v120.goodsedit;

/**
 * 载入完成后显示数据.
 */
class ShowGoodsInfoTask implements Runnable {
	private final GoodsACTEditInfo info;
    final LoadGoodsInfoTask task;
    
	ShowGoodsInfoTask(LoadGoodsInfoTask task, GoodsACTEditInfo info) {
	    this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		if (info != null) {
			task.page.statusTips.hide();
			if (info != null && info.mGoodsName == null) 
				task.page.statusTips.showNoContent("服务信息异常");
			else
			    task.page.setPageInfo(info);
		} else {
			task.page.statusTips.showAccessFail();
		}
	}
}
