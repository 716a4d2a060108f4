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

	/** 1250042 from the home banner's second picture: the activities under way each once, and the ended ones after a retry. */
	@Test
	public void activitiesShowOnceAndAfterRetry() throws Exception {
		IndexPage index = login();
		android.view.View banner = all(index, com.gardenix.index.ImgScroller.class).get(0);
		touch(banner, 250, 200, 100); // swipe to the second picture
		touch(banner, 150, 150); // and tap it
		MineActivityList page = TestApp.waitForTop(MineActivityList.class, 5000);
		assertNotNull(page);
		see("Photography workshop");
		see("City photo walk");
		see("2 of 2 stages open");
		TestApp.idle(300);
		assertEquals("the 2 activities under way, each once", 2, page.ongoingList.adapter.getCount());
		fail(LIST);
		tap("已结束");
		retry(LIST);
		see("Spring flower shoot");
	}

	/** 1250042: a reload while the list still loads shows the activities as they are by then. */
	@Test
	public void reloadWhileLoadingShowsTheNewerList() throws Exception {
		login();
		MineActivityList page = (MineActivityList) open("1250042");
		see("Photography workshop");
		TestApp.idle(300);
		long before = MineServicePageTest.asked(LIST);
		page.ongoingList.reload();
		MineServicePageTest.takeOffShelfOnceAnswered(LIST, before, "200101");
		page.ongoingList.reload();
		TestApp.waitFor(() -> !page.ongoingList.isLoading, 5000);
		TestApp.idle(300);
		assertEquals(1, page.ongoingList.adapter.getCount());
	}
}
