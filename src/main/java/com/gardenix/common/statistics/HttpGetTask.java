package com.gardenix.common.statistics;

import my.Exception.NetCore;

/**
 * Calls a statistics URL once; the answer is not read.
 */
class HttpGetTask implements Runnable {
	final CountCoreV2 owner;
	private final String url;

	HttpGetTask(CountCoreV2 owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		NetCore netCore = new NetCore(owner.context);
		try {
			netCore.HttpGet(url);
		} finally {
			netCore.ClearAll();
		}
	}
}
