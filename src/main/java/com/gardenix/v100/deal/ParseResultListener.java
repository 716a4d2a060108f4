/*
 * Forwards a link from a successful QR parse to the page held by the scan listener and returns its
 * handleLink result.
 */
package com.gardenix.v100.deal;

import com.gardenix.yyseller.Link;
import com.gardenix.yyseller.Main;

class ParseResultListener implements Main.ParseCallback {

	final ScanResultListener scanListener;

	ParseResultListener(ScanResultListener scanListener) {

		this.scanListener = scanListener;
	}

	public boolean onParseOk(Link link) {
		
		return scanListener.page.handleLink(link);
	}
}
