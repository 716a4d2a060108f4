package com.gardenix.v120.goodsedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gardenix.TestApp;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.v110.edit.Taps;
import com.gardenix.yyseller.YuePai;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods edit (page 1250057), reached from the home page: My services → 编辑 on the first goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsEditPageTest {
	static final String SAVE = "/mobile_app/merchant/service/info_edit.php";

	/** Home → My services → 编辑 on the first goods. */
	public static GoodsEditPage open(YuePai activity) {
		Taps.tap(activity.getWindow().getDecorView(), "My services");
		return editFirst();
	}

	/** 编辑 on the first goods of the services list on top. */
	public static GoodsEditPage editFirst() {
		View list = (View) TestApp.top();
		assertTrue(Taps.waitForText(list, "编辑", 8000));
		Taps.tap(list, "编辑");
		GoodsEditPage page = TestApp.waitForTop(GoodsEditPage.class, 5000);
		assertNotNull("the goods edit page opens", page);
		assertTrue("the goods loads", TestApp.waitFor(() -> page.editInfo != null, 8000));
		return page;
	}

	/** The shown inputs with this hint, top to bottom. */
	public static List<EditText> edits(View root, String hint) {
		List<EditText> out = new ArrayList<EditText>();
		if (root instanceof EditText && root.isShown() && hint.equals(String.valueOf(((EditText) root).getHint()))) {
			out.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(edits(((ViewGroup) root).getChildAt(i), hint));
			}
		}
		return out;
	}

	public static JSONObject goods(String id) throws Exception {
		JSONArray list = BackendServer.get().list("goods");
		for (int i = 0; i < list.length(); i++) {
			if (id.equals(list.getJSONObject(i).optString("goods_id"))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void editTwoFieldsAndPricesThenReopenShowsThem() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		GoodsEditPage page = open(activity);
		edits(page, "请输入服务名称(至少4个字)").get(0).setText("Portrait session deluxe");
		edits(page, "如：2小时").get(0).setText("3小时");
		edits(page, "如：20张").get(0).setText("30张");
		Taps.tap(page, "添加服务规格");
		edits(page, "如：单人").get(1).setText("Two people");
		edits(page, "请输入价格").get(1).setText("499");
		// delete the first row: its delete area, then 确定
		((ViewGroup) edits(page, "如：单人").get(0).getParent().getParent().getParent()).getChildAt(1).performClick();
		Taps.tap((View) TestApp.top(), "确定");
		assertEquals(1, edits(page, "如：单人").size());

		Taps.tap(page, "发布");
		PublishStatePage state = TestApp.waitForTop(PublishStatePage.class, 8000);
		assertNotNull("publishing shows the publish state, not " + TestApp.top() + " / " + ShadowToast.getTextOfLatestToast(), state);
		JSONObject goods = goods("200001");
		assertEquals("Portrait session deluxe", goods.getString("title"));
		assertEquals("499", goods.getString("prices"));

		Taps.tap(state, "完成");
		assertTrue("the list shows the new name", Taps.waitForText((View) TestApp.top(), "Portrait session deluxe", 5000));
		GoodsEditPage again = editFirst();
		assertEquals("Portrait session deluxe", edits(again, "请输入服务名称(至少4个字)").get(0).getText().toString());
		assertEquals("3小时", edits(again, "如：2小时").get(0).getText().toString());
		assertEquals("30张", edits(again, "如：20张").get(0).getText().toString());
		assertEquals(1, edits(again, "如：单人").size());
		assertEquals("Two people", edits(again, "如：单人").get(0).getText().toString());
		assertEquals("499", edits(again, "请输入价格").get(0).getText().toString());
	}

	@Test
	public void coverGoesThroughThePhotoPickerAndClipPage() throws Exception {
		Taps.photos(1);
		YuePai activity = Taps.startLoggedIn();
		GoodsEditPage page = open(activity);
		int covers = page.editInfo.mCover.picUrl.size();
		List<View> add = new ArrayList<View>();
		Taps.all(page.coverItem, "DeleteButtonView", add);
		add.get(0).performClick();
		Taps.pickPhotos(1);
		ClipPage clip = TestApp.waitForTop(ClipPage.class, 5000);
		assertNotNull("the photo goes to the clip page", clip);
		TestApp.waitFor(() -> clip.getWidth() > 0, 2000);
		TestApp.idle(200);
		Taps.tap(clip, "选取");
		assertTrue("the clipped photo is uploaded and added",
				TestApp.waitFor(() -> TestApp.top() == page && page.editInfo.mCover.picUrl.size() == covers + 1, 10000));

		edits(page, "如：2小时").get(0).setText("2小时");
		edits(page, "如：20张").get(0).setText("20张");
		Taps.tap(page, "发布");
		assertNotNull("published, not " + TestApp.top() + " / " + ShadowToast.getTextOfLatestToast(), TestApp.waitForTop(PublishStatePage.class, 8000));
		JSONArray images = goods("200001").getJSONArray("images");
		assertEquals(covers + 1, images.length());
		assertTrue(images.getString(covers).startsWith("http://img.service.example/upload/"));
	}

	@Test
	public void requiredFieldsAndAFailedSaveKeepThePage() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		GoodsEditPage page = open(activity);
		edits(page, "请输入服务名称(至少4个字)").get(0).setText("abc");
		Taps.tap(page, "发布");
		assertEquals("服务名称至少4个字", ShadowToast.getTextOfLatestToast());
		edits(page, "请输入服务名称(至少4个字)").get(0).setText("abcd");
		Taps.tap(page, "添加服务规格");
		Taps.tap(page, "发布");
		assertEquals("请填写套餐名称", ShadowToast.getTextOfLatestToast());
		edits(page, "如：单人").get(1).setText("Two people");
		edits(page, "请输入价格").get(1).setText("499");
		Taps.tap(page, "发布");
		assertEquals("请填写拍摄时长", ShadowToast.getTextOfLatestToast());
		TestApp.idle(300);
		assertEquals("nothing was posted", 0, Taps.requests(SAVE));

		edits(page, "如：2小时").get(0).setText("2小时");
		edits(page, "如：20张").get(0).setText("20张");
		BackendServer.get().setStatus(SAVE, 500);
		Taps.tap(page, "发布");
		assertTrue(TestApp.waitFor(() -> "保存失败,请检查网络连接状况".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertSame("a failed save keeps the page", page, TestApp.top());
		assertEquals("Portrait session", goods("200001").getString("title"));
	}
}
