package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gardenix.TestApp;
import com.gardenix.index.IndexPage;
import com.gardenix.stub.backend.BackendServer;

import org.json.JSONArray;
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
		// answered while the main thread is busy; then the activity goes off the shelf elsewhere
		for (int i = 0; i < 500 && MineServicePageTest.asked(LIST) == before; i++) {
			TestApp.sleep(10);
		}
		TestApp.sleep(500);
		synchronized (BackendServer.get()) {
			JSONArray goods = BackendServer.get().list("goods");
			for (int i = 0; i < goods.length(); i++) {
				if (goods.getJSONObject(i).getString("goods_id").equals("200101")) {
					goods.getJSONObject(i).put("is_show", 0);
				}
			}
		}
		page.ongoingList.reload();
		TestApp.waitFor(() -> !page.ongoingList.isLoading, 5000);
		TestApp.idle(300);
		assertEquals(1, page.ongoingList.adapter.getCount());
	}
}
