package com.gardenix.v100.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The activity side of the order list: activity trades 1250047 (its second tab), a stage's orders
 * 1250043, notify attendees 1250046, the refund list 1250054 and reject refund 1250055.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTradesTest {

	@Test
	public void tradesListStagesThatOpenTheirOrders() throws Exception {
		ActOrderListPage act = Deals.activityTrades();
		View workshop = Deals.row(act.listView, "Photography workshop");
		assertNotNull("paid attendees of the stage", TestApp.findText(workshop, "2/20"));
		workshop.performClick();

		ActStageListPage stage = TestApp.waitForTop(ActStageListPage.class, 5000);
		assertNotNull(stage);
		OrderListView all = stage.tabPages[0];
		assertTrue(TestApp.waitFor(() -> all.hasOrders(), 8000));
		assertEquals("the stage's two orders", 2, all.listView.getAdapter().getCount() - 1);
		assertNotNull(Deals.waitText(all, "Li Na", 2000));
		assertNotNull(Deals.waitText(all, "Wang Wei", 2000));

		Deals.tap(stage.tabIndicator, "已关闭");
		assertNotNull("a tab with no order says so", Deals.waitText(stage.tabPages[4], "暂无内容", 8000));
	}

	@Test
	public void notifyAttendeesNeedsTextThenStoresTheNotice() throws Exception {
		ActOrderListPage act = Deals.activityTrades();
		Deals.tap(Deals.row(act.listView, "Photography workshop"), "群发通知");
		NotifyPage notify = TestApp.waitForTop(NotifyPage.class, 5000);
		assertNotNull(notify);

		Deals.tap(notify, "发送");
		assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());
		assertTrue(Deals.requests("seller_mass.php").isEmpty());

		Deals.edits(notify).get(0).setText("Meet at the north gate at 8:45");
		Deals.tap(notify, "发送");
		assertTrue(TestApp.waitFor(() -> Deals.backend().list("mass").length() == 1, 8000));
		JSONObject mass = Deals.backend().list("mass").getJSONObject(0);
		assertEquals("200101", mass.optString("activity_id"));
		assertEquals("300001", mass.optString("stage_id"));
		assertEquals("Meet at the north gate at 8:45", mass.optString("content"));
		assertEquals(2, mass.getJSONArray("users").length());
		assertTrue(TestApp.waitFor(() -> "notice sent to 2 attendee(s)".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("one send fewer left", "2", notify.remainCountView.getText().toString());

		for (int sent = 2; sent <= 3; sent++) {
			int n = sent;
			Deals.tap(notify, "发送");
			assertTrue(TestApp.waitFor(() -> Deals.backend().list("mass").length() == n && notify.remainCountView.getText().toString().equals(String.valueOf(3 - n)), 8000));
		}
		assertEquals("0", notify.remainCountView.getText().toString());
		Deals.tap(notify, "发送");
		assertEquals("three sends a stage at most", "发送次数已超过系统限制", ShadowToast.getTextOfLatestToast());
		TestApp.idle(300);
		assertEquals(3, Deals.backend().list("mass").length());
	}

	@Test
	public void refundIsAgreedFromTheRefundList() throws Exception {
		ActOrderListPage act = Deals.activityTrades();
		Deals.tap(Deals.row(act.listView, "Photography workshop"), "退款处理");
		UnRefundListPage refunds = TestApp.waitForTop(UnRefundListPage.class, 5000);
		assertNotNull(refunds);
		assertTrue(TestApp.waitFor(() -> refunds.orders.size() == 1, 8000));
		Deals.tap(refunds.listView, "同意退款");
		Deals.tap(Deals.dialog(), "确定");
		assertTrue(TestApp.waitFor(() -> Deals.order("880009").optInt("refund_status") == 8, 8000));
		assertEquals(OrderConstant.STATUS_CLOSED, Deals.order("880009").optInt("status"));
		assertNotNull("the reread refund list has none left", Deals.waitText(refunds, "暂无内容", 8000));
		assertEquals(View.GONE, refunds.listView.getVisibility());
	}

	@Test
	public void refundIsRejectedOnlyWithAReason() throws Exception {
		ActOrderListPage act = Deals.activityTrades();
		Deals.tap(Deals.row(act.listView, "Photography workshop"), "退款处理");
		UnRefundListPage refunds = TestApp.waitForTop(UnRefundListPage.class, 5000);
		assertTrue(TestApp.waitFor(() -> refunds.orders.size() == 1, 8000));
		Deals.tap(refunds.listView, "拒绝退款");
		RejectRefundPage reject = TestApp.waitForTop(RejectRefundPage.class, 5000);
		assertNotNull(reject);

		Deals.tap(reject, "确定");
		assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
		assertTrue(Deals.requests("trade_refunds_operate.php").isEmpty());

		reject.reasonEdit.setText("The workshop is held as planned");
		Deals.tap(reject, "确定");
		assertTrue(TestApp.waitFor(() -> Deals.order("880009").optInt("refund_status") == 7, 8000));
		assertEquals("The workshop is held as planned", Deals.order("880009").optString("refund_reject"));
		assertTrue("the page closes", TestApp.waitFor(() -> TestApp.top() != reject, 5000));
		assertNotNull("the reread refund list has none left", Deals.waitText(refunds, "暂无内容", 8000));
		assertEquals(View.GONE, refunds.listView.getVisibility());
	}

	@Test
	public void failedAnswerShowsRetryThatReloads() throws Exception {
		Deals.loggedIn();
		Deals.backend().setStatus("/mobile_app/merchant/trade_event_list.php", 500);
		Deals.tap(null, "Orders");
		OrderListPage page = TestApp.waitForTop(OrderListPage.class, 5000);
		ActOrderListPage act = (ActOrderListPage) page.pages.get(1);
		page.tabTwoButton.performClick();
		assertNotNull(Deals.waitText(act, "加载失败，点击重试", 8000));
		Deals.backend().setStatus("/mobile_app/merchant/trade_event_list.php", 0);
		Deals.tap(act, "加载失败，点击重试");
		assertTrue(TestApp.waitFor(() -> act.orders.size() > 0, 8000));
	}
}
