package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.yyseller.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexPageTest {
	static final String INDEX = "/mobile_app/merchant/common/homepage_index.php";

	/** 1250041: a failed first load shows retry; then the guide, the banner, the notices and the grid. */
	@Test
	public void homeLoadsAfterRetryWithGuideBannerAndGrid() throws Exception {
		com.gardenix.common.login.LoginPage login = start();
		fail(INDEX);
		IndexPage index = login(login);
		retry(INDEX);
		see("My services");
		see("Comments");
		see("Publish");
		see("New sellers: publish your first service");
		assertEquals("Seller Demo", see("Seller Demo").getText().toString());
		assertTrue("the guide shows once the page has data", TestApp.waitFor(() -> guide(index) != null, 3000));
		guide(index).performClick();
		assertNull(guide(index));
		assertFalse(Configure.queryHelpFlag("2.2.10_index_guide"));
		// two banner pictures; a tap on the first opens its web page
		ImgScroller banner = all(index.bannerScroller, ImgScroller.class).get(0);
		assertEquals(2, banner.images.size());
		touch(banner, 150, 150);
		TestApp.waitFor(() -> PageLoader.getPid(TestApp.top()) == PageLoader.PAGE_WEB, 5000);
		assertEquals(PageLoader.PAGE_WEB, PageLoader.getPid(TestApp.top()));
	}
}
