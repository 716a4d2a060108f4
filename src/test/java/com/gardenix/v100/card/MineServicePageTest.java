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
}
