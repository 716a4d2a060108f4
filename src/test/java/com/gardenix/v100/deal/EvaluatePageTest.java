package com.gardenix.v100.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Evaluate 26: the seller rates the buyer of a finished order from the list's "评价对方". */
@RunWith(RobolectricTestRunner.class)
public class EvaluatePageTest {

	@Test
	public void ratingIsNeededThenTheEvaluationIsStored() throws Exception {
		GoodsOrderListView done = Deals.ordersTab("已完成");
		Deals.tap(Deals.row(done.listView, "Photo retouching x2"), OrderConstant.TEXT_EVALUATE);
		EvaluatePage page = TestApp.waitForTop(EvaluatePage.class, 5000);
		assertNotNull(page);

		page.contentEditText.setText("Friendly and on time");
		Deals.tap(page, "提交评论");
		assertEquals("请选择总体评价", ShadowToast.getTextOfLatestToast());
		assertTrue(Deals.requests("trade_appraise.php").isEmpty());

		page.ratingBar.stars[3].performClick();
		Deals.tap(page, "提交评论");
		assertTrue(TestApp.waitFor(() -> Deals.order("880007").optJSONObject("appraise") != null, 8000));
		JSONObject appraise = Deals.order("880007").getJSONObject("appraise");
		assertEquals("4", appraise.optString("rating"));
		assertEquals("Friendly and on time", appraise.optString("content"));
		assertTrue("the page closes", TestApp.waitFor(() -> TestApp.top() instanceof OrderListPage, 5000));
		assertEquals("evaluation sent", ShadowToast.getTextOfLatestToast());
		assertTrue("the reread list offers no more evaluation", TestApp.waitFor(() -> Deals.exact(done, OrderConstant.TEXT_EVALUATE) == null && done.hasOrders(), 8000));
	}
}
