package com.gardenix.v100.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gardenix.TestApp;
import com.gardenix.common.chat.ChatPage;
import com.gardenix.ctrls.AlertPage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Order detail 1250022, opened by tapping an order in the list, and its operations. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailPageTest {

	@Test
	public void changedPriceIsStoredAndShownOnReread() throws Exception {
		OrderDetailPage detail = Deals.openOrder("待付款", "Wedding photography x1");
		assertEquals("880002", detail.orderSn);
		Deals.tap(detail.actionBar, OrderConstant.TEXT_CHANGE_PRICE);
		List<EditText> edits = Deals.edits(Deals.dialog());
		edits.get(0).setText("1500");
		edits.get(1).setText("Fewer hours agreed");
		Deals.tap(Deals.dialog(), "确定");

		assertTrue(TestApp.waitFor(() -> "1500.00".equals(Deals.order("880002").optString("price")), 8000));
		assertNotNull("the reread order shows the new price", Deals.waitText(detail, "1500.00", 8000));
		assertEquals("struck through: the original amount", "1999.00", Deals.find(detail, StrikeTextView.class).getText().toString());
		assertNotNull(Deals.waitText(detail, "Fewer hours agreed", 2000));

		Deals.tap(detail, "联系买家");
		assertNotNull("contacting the buyer opens the chat", TestApp.waitForTop(ChatPage.class, 5000));
	}

	@Test
	public void emptyPriceIsRefusedWithTheCodesToast() throws Exception {
		OrderDetailPage detail = Deals.openOrder("待付款", "Wedding photography x1");
		Deals.tap(detail.actionBar, OrderConstant.TEXT_CHANGE_PRICE);
		List<EditText> edits = Deals.edits(Deals.dialog());
		assertEquals("the current price is prefilled", "1999.00", edits.get(0).getText().toString());
		edits.get(0).setText("");
		edits.get(1).setText("Fewer hours agreed");
		assertFalse("confirm is off without a price", Deals.clickable(Deals.dialog(), "确定").isEnabled());
		Deals.clickable(Deals.dialog(), "确定").performClick();
		TestApp.idle(300);
		assertEquals("请输入新价格", ShadowToast.getTextOfLatestToast());
		assertTrue(Deals.requests("trade_change_price.php").isEmpty());
		assertEquals("1999.00", Deals.order("880002").optString("price"));
	}

	@Test
	public void acceptFromDetailAndRefuseFromTheList() throws Exception {
		OrderDetailPage detail = Deals.openOrder("待确认", "Portrait session x1");
		assertEquals("880001", detail.orderSn);
		Deals.tap(detail.actionBar, OrderConstant.TEXT_ACCEPT);
		Deals.tap((AlertPage) TestApp.waitForTop(AlertPage.class, 3000), "确认");
		assertTrue(TestApp.waitFor(() -> Deals.order("880001").optInt("status") == OrderConstant.STATUS_CHECKIN, 8000));
		assertNotNull("the reread order shows its new state", Deals.waitText(detail, "To check in", 8000));
		assertNotNull(Deals.waitText(detail.actionBar, OrderConstant.TEXT_SCAN_QRCODE, 2000));

		Deals.main().closePopupPage(detail);
		GoodsOrderListView tbc = ((GoodsOrderListPage) ((OrderListPage) TestApp.waitForTop(OrderListPage.class, 3000)).pages.get(0)).listViews[2];
		assertTrue("the list was reread: 880003 and 880012 still wait", TestApp.waitFor(() -> tbc.listView.getAdapter().getCount() - 1 == 2, 8000));
		Deals.tap(Deals.row(tbc.listView, "Wedding photography x1"), OrderConstant.TEXT_REFUSE);
		Deals.tap((AlertPage) TestApp.waitForTop(AlertPage.class, 3000), "确认");
		assertTrue(TestApp.waitFor(() -> Deals.order("880012").optInt("status") == OrderConstant.STATUS_CLOSED, 8000));
	}

	@Test
	public void sendGoodsStoresTheDelivery() throws Exception {
		OrderDetailPage detail = Deals.openOrder("待确认", "Photo retouching x3");
		Deals.tap(detail.actionBar, OrderConstant.TEXT_PACKAGE);
		ExpressInfoPage express = TestApp.waitForTop(ExpressInfoPage.class, 3000);
		assertNotNull(express);
		Deals.tap(express.companyItem, "物流公司");
		Deals.tap((android.view.View) TestApp.top(), "EMS");
		Deals.edits(express).get(0).setText("EM123456789CN");
		Deals.tap(express, "确定");
		assertTrue(TestApp.waitFor(() -> Deals.order("880003").optJSONObject("delivery") != null, 8000));
		assertEquals("ems", Deals.order("880003").getJSONObject("delivery").optString("express_sn"));
		assertEquals("EM123456789CN", Deals.order("880003").getJSONObject("delivery").optString("delivery_sn"));
		assertNotNull("the reread order shows the waybill", Deals.waitText(detail, "EM123456789CN", 8000));
	}

	@Test
	public void failedAnswerShowsRetryThatReloads() throws Exception {
		GoodsOrderListView all = Deals.ordersTab("全部");
		Deals.backend().setStatus("/mobile_app/merchant/trade_info.php", 500);
		Deals.tap(Deals.row(all.listView, "Chen Jie"), "Chen Jie");
		OrderDetailPage detail = TestApp.waitForTop(OrderDetailPage.class, 5000);
		assertNotNull(Deals.waitText(detail, "加载失败，点击重试", 8000));
		Deals.backend().setStatus("/mobile_app/merchant/trade_info.php", 0);
		Deals.tap(detail, "加载失败，点击重试");
		assertTrue(TestApp.waitFor(() -> detail.contentLayout.getChildCount() > 0 && detail.contentLayout.isShown(), 8000));
		assertNotNull(Deals.waitText(detail, "Chen Jie", 2000));
	}
}
