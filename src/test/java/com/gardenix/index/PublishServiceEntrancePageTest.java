package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;
import com.gardenix.framework.module.PageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishServiceEntrancePageTest {
	static final String TYPES = "/mobile_app/merchant/sell_services_classify.php";

	/** 1250058 from a publish link: retry, the types; a type with a warning shows it, another opens its editor. */
	@Test
	public void publishEntranceAfterRetry() throws Exception {
		login();
		fail(TYPES);
		open("1250058");
		PublishServiceEntrancePage page = TestApp.waitForTop(PublishServiceEntrancePage.class, 5000);
		assertNotNull(page);
		retry(TYPES);
		see("Choose a service type");
		see("Portraits, weddings, events");
		see("Studio rental");
		assertEquals(4, all(page, AddGoodsItemView.class).size());
		tap("Makeup and hair");
		confirm("确定"); // its warning: verify this type first
		assertEquals(page, TestApp.top());
		tap("Portraits, weddings, events");
		TestApp.waitFor(() -> PageLoader.getPid(TestApp.top()) == 1250057, 5000);
		assertEquals(1250057, PageLoader.getPid(TestApp.top()));
	}
}
