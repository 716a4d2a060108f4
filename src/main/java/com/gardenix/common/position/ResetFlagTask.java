/*
 * Runnable that clears the page's delayedSearchScheduled flag when run.
 */
package com.gardenix.common.position;

class ResetFlagTask implements Runnable {
	final PositionPage page;
	
	ResetFlagTask(PositionPage page){
		this.page = page;
	}
	
	@Override
	public void run() {
		page.delayedSearchScheduled = false;
	}
}
