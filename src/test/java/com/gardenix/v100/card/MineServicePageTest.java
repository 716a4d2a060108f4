package com.gardenix.v100.card;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineServicePageTest {
	static final String LIST = "/mobile_app/merchant/sell_services_list.php";

	static int isShow(String goodsId) throws Exception {
		JSONArray goods = BackendServer.get().list("goods");
		for (int i = 0; i < goods.length(); i++) {
			if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) {
				return goods.getJSONObject(i).getInt("is_show");
			}
		}
		throw new AssertionError(goodsId);
	}

	static long asked(String path) {
		return BackendServer.get().requests().stream().filter(r -> r.path.equals(path)).count();
	}

	/**
	 * Waits until the list has been asked again since {@code before} and the answer has had time to
	 * come, while the main thread is busy; then takes the goods off the shelf elsewhere.
	 */
	static void takeOffShelfOnceAnswered(String list, long before, String goodsId) throws Exception {
		for (int i = 0; i < 500 && asked(list) == before; i++) {
			TestApp.sleep(10);
		}
		TestApp.sleep(500);
		synchronized (BackendServer.get()) {
			JSONArray goods = BackendServer.get().list("goods");
			for (int i = 0; i < goods.length(); i++) {
				if (goods.getJSONObject(i).getString("goods_id").equals(goodsId)) {
					goods.getJSONObject(i).put("is_show", 0);
				}
			}
		}
	}

	/** 1250006 from the home grid: the services on sale each once, off the shelf and back on (stored), retry. */
	@Test
	public void servicesGoOffAndOnTheShelf() throws Exception {
		login();
		tap("My services");
		MineServicePage page = TestApp.waitForTop(MineServicePage.class, 5000);
		assertNotNull(page);
		see("Wedding photography");
		TestApp.idle(300);
		assertEquals("the 3 services on sale, each once", 3, page.serviceList.sellList.adapter.getCount());
		tap(TestApp.findText(row(ServiceGoodsItemView.class, "Portrait session"), "下架"));
		confirm("确认");
		TestApp.waitFor(() -> TestApp.findText(page.serviceList, "Portrait session") == null, 5000);
		assertEquals(0, isShow("200001"));
		assertNull(TestApp.findText(page.serviceList, "Portrait session"));
		see("Photo retouching");

		tap("已下架");
		tap(TestApp.findText(row(ServiceGoodsItemView.class, "Portrait session"), "上架"));
		confirm("确认");
		TestApp.waitFor(() -> TestApp.findText(page.serviceList, "Portrait session") == null, 5000);
		assertEquals(1, isShow("200001"));
		see("Family portrait");

		fail(LIST);
		tap("审核中");
		retry(LIST);
		see("Event video editing");
	}

	/** 1250006: the tab tapped again while its list still loads shows the list as it is by then. */
	@Test
	public void reloadWhileLoadingShowsTheNewerList() throws Exception {
		login();
		tap("My services");
		MineServicePage page = TestApp.waitForTop(MineServicePage.class, 5000);
		see("Portrait session");
		TestApp.idle(300);
		long before = asked(LIST);
		page.serviceList.selectTab(1);
		takeOffShelfOnceAnswered(LIST, before, "200001");
		page.serviceList.selectTab(1);
		TestApp.waitFor(() -> !page.serviceList.sellList.loading, 5000);
		TestApp.idle(300);
		assertEquals(2, page.serviceList.sellList.adapter.getCount());
		assertNull(TestApp.findText(page.serviceList, "Portrait session"));
	}
}
