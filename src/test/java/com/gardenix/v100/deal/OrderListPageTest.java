package com.gardenix.v100.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.common.serverapi.PageDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order list 1250002: reached from the home page's "Orders" panel, its tabs and load more. */
@RunWith(RobolectricTestRunner.class)
public class OrderListPageTest {

	private static GoodsOrderListPage openOrders() throws Exception {
		Deals.loggedIn();
		Deals.tap(null, "Orders");
		OrderListPage page = TestApp.waitForTop(OrderListPage.class, 5000);
		assertNotNull("the order list opens from the home page, top is " + TestApp.top(), page);
		return (GoodsOrderListPage) page.pages.get(0);
	}

	@Test
	public void tabsListTheStandInsOrdersAndLoadMore() throws Exception {
		GoodsOrderListPage goods = openOrders();
		GoodsOrderListView all = goods.listViews[0];
		assertTrue(TestApp.waitFor(() -> all.hasOrders(), 8000));
		// newest first, a full page of 10 with the load-more footer
		assertNotNull(Deals.row(all.listView, "Chen Jie"));
		assertEquals(10, all.listView.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, all.loadmoreFootView.getVisibility());

		all.listView.setSelection(all.listView.getAdapter().getCount() - 1);
		assertTrue("scrolling to the end loads the rest", TestApp.waitFor(() -> all.listView.getAdapter().getCount() - 1 == 13, 8000));
		assertEquals(View.GONE, all.loadmoreFootView.getVisibility());

		Deals.tap(goods.tabIndicator, "待付款");
		GoodsOrderListView unpaid = goods.listViews[1];
		assertTrue(TestApp.waitFor(() -> unpaid.hasOrders(), 8000));
		assertEquals("unpaid", Deals.requests("trade_list.php").get(Deals.requests("trade_list.php").size() - 1).param("trade_type"));
		assertEquals(2, unpaid.listView.getAdapter().getCount() - 1);
		for (int i = 0; i < 2; i++) {
			assertEquals(OrderConstant.STATUS_UNPAID, ((PageDataInfo.TradeOrderInfo) unpaid.listView.getAdapter().getItem(i)).status);
		}
		assertNotNull(Deals.waitText(unpaid, OrderConstant.TEXT_CHANGE_PRICE, 2000));
	}

	@Test
	public void failedAnswerShowsRetryThatReloads() throws Exception {
		Deals.loggedIn();
		Deals.backend().setStatus("/mobile_app/merchant/trade_list.php", 500);
		Deals.tap(null, "Orders");
		OrderListPage page = TestApp.waitForTop(OrderListPage.class, 5000);
		GoodsOrderListView all = ((GoodsOrderListPage) page.pages.get(0)).listViews[0];
		assertNotNull("the failure state shows", Deals.waitText(all, "加载失败，点击重试", 8000));
		assertTrue(!all.hasOrders());

		Deals.backend().setStatus("/mobile_app/merchant/trade_list.php", 0);
		Deals.tap(all, "加载失败，点击重试");
		assertTrue("retry loads the list", TestApp.waitFor(() -> all.hasOrders(), 8000));
		assertEquals(View.GONE, all.statusTips.getVisibility());
	}
}
