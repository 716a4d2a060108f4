/*
 * Runnable that writes a balance message into the wallet item's sub text; a null or empty message
 * hides it.
 */
package com.gardenix.common.mine;

class BalanceDisplayTask implements Runnable {
	final MinePage page;
	private final String message;
	
	BalanceDisplayTask(MinePage page, String message) {
		this.page = page;
		this.message = message;
	}

	@Override
	public void run() {
		this.page.walletItem.setSubText(message);
	}
}
