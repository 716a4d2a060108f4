package com.gardenix.v110.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.gardenix.TestApp;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.edit.TagListPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.YuePai;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Seller profile edit (page 1250029), reached from mine → the seller card → 编辑我的资料. */
@RunWith(RobolectricTestRunner.class)
public class EditPageTest {
	static final String SAVE = "/mobile_app/merchant/seller_user_edit.php";

	/** Opens the edit page as a user does and waits for the profile to load. */
	static EditPage open(YuePai activity) {
		Taps.bottomBar(activity, 2);
		Taps.waitForText(activity.getWindow().getDecorView(), "Seller Demo", 5000);
		Taps.tap(activity.getWindow().getDecorView(), "Seller Demo");
		assertTrue(Taps.waitForText(activity.getWindow().getDecorView(), "编辑我的资料", 5000));
		Taps.tap(activity.getWindow().getDecorView(), "编辑我的资料");
		EditPage page = TestApp.waitForTop(EditPage.class, 5000);
		assertNotNull("the edit page opens", page);
		assertTrue("the profile loads", TestApp.waitFor(() -> page.userInfo != null, 8000));
		return page;
	}

	static TextView nickname(EditPage page) {
		return TestApp.findText(page.informationItem, page.userInfo.nickname.value);
	}

	/** The name and two tags of the profile's tag row (its tag page 选择标签) are saved and show again. */
	@Test
	public void renameAndTagsSaveAndReopenShowsThem() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		EditPage page = open(activity);
		nickname(page).setText("Seller Renamed");
		Taps.tap(page, "擅长风格");
		TagListPage tags = TestApp.waitForTop(TagListPage.class, 5000);
		assertNotNull("the tag row opens its tags", tags);
		Taps.tap(tags, "人像");
		Taps.tap(tags, "婚礼");
		Taps.tap(tags, "保存");
		assertNotNull("the picked tags show", TestApp.findText(page, "人像-婚礼"));
		Taps.tap(page, "保存");
		assertTrue("the page closes on success", TestApp.waitFor(() -> TestApp.top() != page, 8000));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("Seller Renamed", BackendServer.get().store("account").getString("nickname"));

		Taps.tap(activity.getWindow().getDecorView(), "编辑我的资料");
		EditPage again = TestApp.waitForTop(EditPage.class, 5000);
		assertTrue(TestApp.waitFor(() -> again.userInfo != null, 8000));
		assertNotNull("the saved name shows", TestApp.findText(again.informationItem, "Seller Renamed"));
		assertNotNull("the saved tags show", TestApp.findText(again, "人像-婚礼"));
	}

	/** Personal intro (page 29), opened from the profile's 个人介绍 row and saved with the profile. */
	@Test
	public void introFromTheProfileIsSavedWithIt() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		EditPage page = open(activity);
		Taps.tap(page, "个人介绍");
		IntroductionPage intro = TestApp.waitForTop(IntroductionPage.class, 5000);
		assertNotNull("the intro page opens", intro);
		assertEquals("Ten years behind the camera.", intro.selfIntroView.getText());
		intro.selfIntroView.input.setText("Twenty years of portraits.");
		Taps.tap(intro, "确定");
		assertSame(page, TestApp.top());
		Taps.tap(page, "保存");
		assertTrue("the page closes on success", TestApp.waitFor(() -> TestApp.top() != page, 8000));
		assertEquals("Twenty years of portraits.", BackendServer.get().store("edit_forms").getJSONObject("profile")
				.getJSONObject("detail").getJSONObject("introduce").getString("value"));

		Taps.tap(activity.getWindow().getDecorView(), "编辑我的资料");
		EditPage again = TestApp.waitForTop(EditPage.class, 5000);
		assertTrue(TestApp.waitFor(() -> again.userInfo != null, 8000));
		Taps.tap(again, "个人介绍");
		IntroductionPage reopened = TestApp.waitForTop(IntroductionPage.class, 5000);
		assertEquals("Twenty years of portraits.", reopened.selfIntroView.getText());
	}

	/** A profession whose "other" tag row (ot_label) has no choice yet still shows its card. */
	@Test
	public void tagRowWithNoChoiceYetShowsItsProfession() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		BackendServer.get().store("edit_templates").getJSONObject("profile").getJSONArray("property").put(new JSONObject(
				"{\"type_id\": \"43\", \"title\": \"Other profession\", \"image\": \"\", \"item\": {\"description\": ["
				+ "{\"type\": 5, \"id\": \"ot_label\", \"title\": \"标签\", \"choice_type\": 2, \"choice_num\": 3, \"options\": ["
				+ "{\"type\": 5, \"id\": \"ot_1\", \"title\": \"其他\", \"value\": \"其他\", \"option_value\": \"1\"}]}]}}"));
		EditPage page = open(activity);
		assertTrue("the profession's card shows", Taps.waitForText(page, "Other profession", 5000));
	}

	@Test
	public void shortNameAndFailedSaveKeepThePage() throws Exception {
		YuePai activity = Taps.startLoggedIn();
		EditPage page = open(activity);
		nickname(page).setText("a");
		Taps.tap(page, "保存");
		assertNotNull("the code's own message", TestApp.findText(Taps.dialog(), "昵称必须大于两个字符"));
		TestApp.idle(300);
		assertSame(page, TestApp.top());
		assertEquals("nothing was posted", 0, Taps.requests(SAVE));

		nickname(page).setText("Seller Two");
		BackendServer.get().setStatus(SAVE, 500);
		Taps.tap(page, "保存");
		assertTrue(TestApp.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertSame("a failed save keeps the page", page, TestApp.top());
		assertEquals("Seller Demo", BackendServer.get().store("account").getString("nickname"));
	}

	/** A work added on the intro page to a profile that had none asks to save on back. */
	@Test
	public void workAddedToAProfileWithNoneAsksToSaveOnBack() throws Exception {
		Taps.photos(1);
		YuePai activity = Taps.startLoggedIn();
		BackendServer.get().store("edit_templates").getJSONObject("profile").getJSONObject("detail")
				.getJSONObject("photos").put("photos", new JSONArray());
		EditPage page = open(activity);
		Taps.tap(page, "个人介绍");
		IntroductionPage intro = TestApp.waitForTop(IntroductionPage.class, 5000);
		assertNotNull("the intro page opens", intro);
		List<View> add = new ArrayList<View>();
		TestApp.waitFor(() -> {
			add.clear();
			Taps.all(intro.worksItem, "DeleteButtonView", add);
			return add.size() > 0;
		}, 5000);
		add.get(add.size() - 1).performClick();
		Taps.pickPhotos(1);
		assertTrue("the work is uploaded and added", TestApp.waitFor(() -> TestApp.top() == intro
				&& page.userInfo.personalIntro.mWorks.picUrl.size() == 1, 10000));
		Taps.tap(intro, "确定");
		assertSame(page, TestApp.top());
		activity.onBackPressed();
		AlertPage ask = TestApp.waitForTop(AlertPage.class, 3000);
		assertNotNull("back asks to save, top is " + TestApp.top(), ask);
		assertNotNull(TestApp.findText(ask, "是否要保存本次修改"));
	}
}
