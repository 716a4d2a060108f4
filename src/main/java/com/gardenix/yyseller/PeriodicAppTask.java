/*
 * Runs the logged-in app's periodic upkeep calls through AppInfo in a fixed order, and does
 * nothing when no user is logged in.
 */
package com.gardenix.yyseller;

/**
 * 一些周期性任务
 *
 */
class PeriodicAppTask implements Runnable {

	public void run() {
		if (Configure.isLogin()) {
			AppInfo.checkTokenExpire();
			// A failed keep-alive is retried once, and the result of the retry is not checked.
			if (!AppInfo.sendAppKeepAlive()) {
				AppInfo.sendAppKeepAlive();
			}
			AppInfo.updatePendingMsg();
			AppInfo.updateBlackList();
			AppInfo.updateTjSwitch();
		}
	}

}
