package com.gardenix.activitydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.v100.deal.Deals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Activity detail 1250044, opened from an activity order, and its attendees 1250045. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailPageTest {

	private static ActivityDetailPage openFromOrder() throws Exception {
		android.view.View detail = (android.view.View) Deals.openOrder("待签到", "Stage 2 x2");
		Deals.tap(detail, "Photography workshop");
		ActivityDetailPage page = TestApp.waitForTop(ActivityDetailPage.class, 5000);
		assertNotNull("the order's activity opens, top is " + TestApp.top(), page);
		return page;
	}

	@Test
	public void detailShowsTheActivityAndItsAttendees() throws Exception {
		ActivityDetailPage page = openFromOrder();
		assertNotNull(Deals.waitText(page, "Learn light and composition", 8000));
		assertEquals("200101", Deals.requests("sell_services.php").get(0).param("goods_id"));

		Deals.tap(page, "报名名单");
		Deals.tap(page, "1"); // the count on stage 2's card
		ActAttendDetailPage attend = TestApp.waitForTop(ActAttendDetailPage.class, 5000);
		assertNotNull("a stage's card opens its attendees", attend);
		assertEquals("300002", Deals.requests("sell_services_roster.php").get(0).param("stage_id"));
		assertTrue("the tapped stage's tab is chosen", TestApp.waitFor(() -> attend.viewPager.getCurrentItem() == 1 && attend.pageViews.get(1) != null, 8000));
		AttendDetailView stage2 = (AttendDetailView) attend.pageViews.get(1);
		assertNotNull("Chen Jie signed up", Deals.waitText(stage2, "13900000013", 8000));
		assertEquals("the count row", "Attending: 1/20", "" + stage2.attendStrView.getText() + stage2.attendNumView.getText() + stage2.totalNumView.getText());
	}

	@Test
	public void failedAnswerShowsRetryThatReloads() throws Exception {
		android.view.View detail = (android.view.View) Deals.openOrder("待签到", "Stage 2 x2");
		Deals.backend().setStatus("/mobile_app/merchant/sell_services.php", 500);
		Deals.tap(detail, "Photography workshop");
		ActivityDetailPage page = TestApp.waitForTop(ActivityDetailPage.class, 5000);
		assertNotNull(Deals.waitText(page, "加载失败，点击重试", 8000));
		Deals.backend().setStatus("/mobile_app/merchant/sell_services.php", 0);
		Deals.tap(page, "加载失败，点击重试");
		assertNotNull(Deals.waitText(page, "Learn light and composition", 8000));
	}

	/** A pull to refresh while a later page is still loading ends with page 0's rows. */
	@Test
	public void refreshDuringLoadMoreShowsTheFirstPage() throws Exception {
		ActivityDetailPage page = openFromOrder();
		Deals.tap(page, "报名名单");
		Deals.tap(page, "1"); // the count on stage 2's card
		ActAttendDetailPage attend = TestApp.waitForTop(ActAttendDetailPage.class, 5000);
		assertTrue(TestApp.waitFor(() -> attend.viewPager.getCurrentItem() == 1 && attend.pageViews.get(1) != null, 8000));
		AttendDetailView stage2 = (AttendDetailView) attend.pageViews.get(1);
		assertNotNull(Deals.waitText(stage2, "13900000013", 8000));

		stage2.loadPage(stage2.pageIndex); // the grid's load-more at its end
		new AttendRefreshListener(stage2).onRefresh(stage2.refreshView); // pulled before that page came
		assertTrue("page 0's row is back", TestApp.waitFor(() -> !stage2.loading && stage2.users.size() == 1, 8000));
		assertNotNull(Deals.waitText(stage2, "13900000013", 3000));
	}
}
