/*
 * Runnable that hides the page's status tips, then asks the page for its auth type, passing true.
 */
package com.gardenix.index;

class AuthCheckRunnable implements Runnable {
	final AuthenticateRefreshListener owner;

	AuthCheckRunnable(AuthenticateRefreshListener authenticaterefreshlistener) {
		super();
		this.owner = authenticaterefreshlistener;
	}

	@Override
	public void run() {
		owner.page.statusTips.hide();
		owner.page.getAuthType(true);
	}
}
