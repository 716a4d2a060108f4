/*
 * Reacts to a pull-to-refresh on the authentication entrance page by scheduling an
 * AuthCheckRunnable on that page 500 ms later.
 */
package com.gardenix.index;

import com.gardenix.ctrls.RefreshableView;

class AuthenticateRefreshListener implements RefreshableView.RefreshListener {
	AuthenticateRefreshListener(AuthenticateEntrancePage authenticateentrancepage) {
		page = authenticateentrancepage;
	}

	public void onRefresh(RefreshableView refreshableview) {
		page.postDelayed(new AuthCheckRunnable(this), 500L);
	}

	final AuthenticateEntrancePage page;
}
