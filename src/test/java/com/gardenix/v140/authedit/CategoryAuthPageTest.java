package com.gardenix.v140.authedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v110.edit.Taps;
import com.gardenix.v120.goodsedit.GoodsEditPageTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Category authentication (page 1250051), reached as a seller who publishes an unverified
 * category: home → Publish → Makeup → 立即认证. The work album takes two works from the photo picker.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAuthPageTest {
	static final String SUBMIT = "/mobile_app/merchant/seller_services_auth_edit.php";

	static CategoryAuthPage open() throws Exception {
		Taps.tap(Taps.startLoggedIn().getWindow().getDecorView(), "Publish");
		assertTrue(Taps.waitForText((View) TestApp.top(), "Makeup", 5000));
		Taps.tap((View) TestApp.top(), "Makeup");
		Taps.tap(Taps.dialog(), "立即认证");
		CategoryAuthPage page = TestApp.waitForTop(CategoryAuthPage.class, 5000);
		assertNotNull("the category auth page opens", page);
		assertTrue("the form loads", TestApp.waitFor(() -> page.pageInfo != null, 8000));
		return page;
	}

	/** Adds n works to the album through the photo picker. */
	static void addWorks(CategoryAuthPage page, int n) {
		int before = page.pageInfo.mWorks.picUrl.size();
		List<View> add = new ArrayList<View>();
		Taps.all(page.worksItem, "DeleteButtonView", add);
		add.get(add.size() - 1).performClick();
		Taps.pickPhotos(n);
		assertTrue("the works are uploaded and added",
				TestApp.waitFor(() -> TestApp.top() == page && page.pageInfo.mWorks.picUrl.size() == before + n, 10000));
	}

	@Test
	public void twoWorksAreSubmittedForReview() throws Exception {
		Taps.photos(2);
		CategoryAuthPage page = open();
		GoodsEditPageTest.edits(page, "请输入从业年限").get(0).setText("5");
		addWorks(page, 2);
		assertNotNull(TestApp.findText(page.worksItem, "作品(2/9)"));
		Taps.tap(page, "提交审核");
		AlertPage result = TestApp.waitForTop(AlertPage.class, 8000);
		assertNotNull("the result shows, not " + TestApp.top() + " / " + ShadowToast.getTextOfLatestToast(), result);
		assertNotNull(TestApp.findText(result, "等待审核过程中"));
		JSONObject kept = BackendServer.get().store("category_auth");
		assertEquals(2, kept.getJSONArray("service_img").length());
		assertEquals("Submitted, waiting for review", kept.getString("content"));

		Taps.tap(result, "OK");
		assertTrue("OK closes the result and the form", TestApp.waitFor(() -> TestApp.top() != result && TestApp.top() != page, 5000));
	}

	@Test
	public void requiredFieldTooFewWorksAndFailedSubmitKeepThePage() throws Exception {
		Taps.photos(2);
		CategoryAuthPage page = open();
		Taps.tap(page, "提交审核");
		assertEquals("请输入从业年限", ShadowToast.getTextOfLatestToast());
		GoodsEditPageTest.edits(page, "请输入从业年限").get(0).setText("5");
		addWorks(page, 1);
		Taps.tap(page, "提交审核");
		assertEquals("请至少上传2张作品", ShadowToast.getTextOfLatestToast());
		assertEquals("nothing was submitted", 0, Taps.requests(SUBMIT));

		addWorks(page, 1);
		BackendServer.get().setStatus(SUBMIT, 500);
		Taps.tap(page, "提交审核");
		assertTrue(TestApp.waitFor(() -> "保存失败,请检查网络连接状况".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertSame("a failed submit keeps the page", page, TestApp.top());
	}
}
