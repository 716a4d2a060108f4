package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceDetailPageTest {
	static final String GOODS = "/mobile_app/merchant/sell_services.php";

	/** 1250007 from a showcase card of the shop: retry, then images, price, coupons, a review and the details. */
	@Test
	public void serviceDetailShowsAfterRetry() throws Exception {
		shop(login());
		fail(GOODS);
		tap("Portrait session");
		assertNotNull(TestApp.waitForTop(ServiceDetailPage.class, 5000));
		retry(GOODS);
		see("1/2");
		see("299.00");
		see("10 off 100");
		see("30 off 300");
		see("Great photos, very patient.");
		see("Two hours of portraits");
		see("2 hours");
	}
}
