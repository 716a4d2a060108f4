/*
 * Closes the given intro popup through Main, then clears the publish-service cover help flag in
 * Configure.
 */
package com.gardenix.index;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.IntroPage;
import com.gardenix.yyseller.Main;

class PublishServiceCoverCloseTask implements Runnable {
	PublishServiceCoverCloseTask(PublishServicePage publishservicepage, IntroPage intropage) {
		page = publishservicepage;
		introPage = intropage;
	}

	public void run() {
		Main.getInstance_2().closePopupPage(introPage);
		Configure.clearHelpFlag("publish_service_cover_2.0.10");
	}

	final PublishServicePage page;
	private final IntroPage introPage;
}
