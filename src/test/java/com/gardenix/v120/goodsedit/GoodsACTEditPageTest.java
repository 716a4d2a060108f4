package com.gardenix.v120.goodsedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v110.edit.Taps;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.YuePai;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Activity goods edit (page 1250048), reached from My services → 活动 → 编辑 → 继续修改: a part
 * (场次) with its price and a leader are added, the activity is published and reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsACTEditPageTest {

	static GoodsACTEditPage open(View list) {
		assertTrue(Taps.waitForText(list, "编辑", 8000));
		Taps.tap(list, "编辑");
		Taps.tap(Taps.dialog(), "继续修改");
		GoodsACTEditPage page = TestApp.waitForTop(GoodsACTEditPage.class, 5000);
		assertNotNull("the activity edit page opens", page);
		assertTrue("the activity loads", Taps.waitForText(page, "Photography workshop", 8000));
		return page;
	}

	@Test
	public void partAndLeaderArePublishedAndShownAgain() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		Taps.tap(activity.getWindow().getDecorView(), "My services");
		Taps.tap((View) TestApp.top(), "活动");
		View list = (View) TestApp.top();
		GoodsACTEditPage page = open(list);

		Taps.tap(page, "发布");
		assertEquals("the code's own message", "请填写活动地点", ShadowToast.getTextOfLatestToast());
		GoodsEditPageTest.edits(page, "如：广州天河").get(0).setText("Guangzhou Tianhe");
		Taps.tap(page, "发布");
		assertEquals("请编辑活动场次", ShadowToast.getTextOfLatestToast());

		Taps.find(page, ActPartsView.class).addButton.performClick();
		View part = (View) TestApp.top();
		GoodsEditPageTest.edits(part, "如：第一期").get(0).setText("First run");
		GoodsEditPageTest.edits(part, "如：5月1日 9:00").get(0).setText("5月1日 9:00");
		GoodsEditPageTest.edits(part, "如：成人票").get(0).setText("Adult");
		GoodsEditPageTest.edits(part, "请输入价格").get(0).setText("88");
		Taps.tap(part, "保存");
		assertTrue("the part shows", TestApp.waitFor(() -> TestApp.top() == page && TestApp.findText(page, "First run") != null, 5000));

		Taps.find(page, ActLeadsView.class).performClick();
		View leader = (View) TestApp.top();
		GoodsEditPageTest.edits(leader, "请输入姓名").get(0).setText("Li Lei");
		GoodsEditPageTest.edits(leader, "请输入手机号").get(0).setText("13800000000");
		Taps.tap(leader, "保存");
		assertTrue("one leader shows", TestApp.waitFor(() -> TestApp.top() == page && TestApp.findText(page, "1位") != null, 5000));

		Taps.tap(page, "发布");
		PublishStatePage state = TestApp.waitForTop(PublishStatePage.class, 8000);
		assertNotNull("published, not " + TestApp.top() + " / " + ShadowToast.getTextOfLatestToast(), state);
		JSONObject form = BackendServer.get().store("edit_forms").getJSONObject("activity:200101");
		assertEquals(1, form.getJSONObject("standard").getJSONArray("custom").length());
		assertEquals(1, form.getJSONObject("property").getJSONObject("contact").getJSONArray("custom").length());

		Taps.tap(state, "完成");
		GoodsACTEditPage again = open((View) TestApp.top());
		assertNotNull(TestApp.findText(again, "Guangzhou Tianhe"));
		assertNotNull(TestApp.findText(again, "First run"));
		assertNotNull(TestApp.findText(again, "1位"));

		// a new name for the same leader is an unsaved change: back asks before leaving
		Taps.find(again, ActLeadsView.class).performClick();
		View edit = (View) TestApp.top();
		GoodsEditPageTest.edits(edit, "请输入姓名").get(0).setText("Han Meimei");
		Taps.tap(edit, "保存");
		assertTrue(TestApp.waitFor(() -> TestApp.top() == again, 5000));
		((android.app.Activity) again.getContext()).onBackPressed();
		assertNotNull("back asks before dropping the edit", TestApp.findText((View) TestApp.top(), "内容没有保存,您是否选择退出"));
	}

	/** The activity form (ActivityEditPage, loaded from event_init) with a required GPS row: its map button picks a place. */
	@Test
	public void gpsRowPicksAPlaceOnTheMap() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		BackendServer.route("/mobile_app/merchant/service/event_init.php", (server, req) -> BackendServer.ok(new JSONObject(
				"{goods_id:'200101',common:{lng_lat:{id:'lng_lat',title:'地图定位',value:'',input_required:true,tips:'请设置地图定位'}}}")));
		ActivityEditPage page = new ActivityEditPage(activity);
		Main.getInstance().popupPage(page);
		page.setParams(new HashMap());
		assertTrue("the activity loads", TestApp.waitFor(() -> page.editInfo != null, 8000));

		page.gpsLayout.performClick();
		SearchPositionPage map = TestApp.waitForTop(SearchPositionPage.class, 3000);
		assertNotNull("the GPS row opens the map, not " + TestApp.top(), map);
		// the map lists the places around the phone, the nearest ticked
		assertTrue(Taps.waitForText(map, "科兴科学园", 8000));
		Taps.tap(map, "确定");
		assertTrue("back on the form", TestApp.waitFor(() -> TestApp.top() == page, 3000));
		assertEquals("22.540803,113.934728", page.editInfo.mGPS.value);
	}
}
