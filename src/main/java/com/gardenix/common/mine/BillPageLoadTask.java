/*
 * Runnable wrapper that calls loadPage on the given BillPage when run.
 */
package com.gardenix.common.mine;

class BillPageLoadTask implements Runnable {
	final BillPage page;

	BillPageLoadTask(BillPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.loadPage();
	}
}
