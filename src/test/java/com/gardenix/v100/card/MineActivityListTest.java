package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;
import com.gardenix.index.IndexPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineActivityListTest {
	static final String LIST = "/mobile_app/merchant/sell_services_list.php";

	/** 1250042 from the home banner's second picture: retry, the activities under way, and the ended ones. */
	@Test
	public void activitiesShowAfterRetry() throws Exception {
		IndexPage index = login();
		fail(LIST);
		android.view.View banner = all(index, com.gardenix.index.ImgScroller.class).get(0);
		touch(banner, 250, 200, 100); // swipe to the second picture
		touch(banner, 150, 150); // and tap it
		MineActivityList page = TestApp.waitForTop(MineActivityList.class, 5000);
		assertNotNull(page);
		retry(LIST);
		see("Photography workshop");
		see("City photo walk");
		see("2 of 2 stages open");
		tap("已结束");
		see("Spring flower shoot");
	}
}
