/*
 * Runnable that applies the page's chosenItem by passing it to chooseItem.
 */
package com.gardenix.common.position;

class PositionLoadTask implements Runnable {
	final SearchPositionPage page;
	
	PositionLoadTask(SearchPositionPage page){
		this.page = page;
	}
	@Override
	public void run() {
		page.chooseItem(page.chosenItem);
	}
}
