package com.gardenix.v140.IdentityEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.index.AuthenticateStatePage;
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
 * Identity authentication (page 1250049), opened from the home page's seller header while the
 * seller is not verified: name, ID number and the three ID photos, picked and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentifyPageTest {
	static final String SUBMIT = "/mobile_app/merchant/seller_base_auth_edit.php";

	static IdentifyPage open() throws Exception {
		Taps.tap(Taps.startLoggedIn().getWindow().getDecorView(), "Seller Demo");
		IdentifyPage page = TestApp.waitForTop(IdentifyPage.class, 5000);
		assertNotNull("the identity page opens", page);
		assertTrue("the form loads", TestApp.waitFor(() -> page.sellerView.sellerAuthInfo != null, 8000));
		return page;
	}

	static void fill(IdentifyPage page, String name, String id) {
		GoodsEditPageTest.edits(page, "请输入真实姓名").get(0).setText(name);
		GoodsEditPageTest.edits(page, "请输入身份证号").get(0).setText(id);
	}

	@Test
	public void submittedWithItsPhotosTheStatePageShowsSubmitted() throws Exception {
		Taps.photos(1);
		IdentifyPage page = open();
		fill(page, "Zhang San", "440101199001011234");
		List<View> slots = new ArrayList<View>();
		Taps.all(page, "IdCardImageSlot", slots);
		assertEquals("front, back and the half-length photo", 3, slots.size());
		for (View slot : slots) {
			int uploads = Taps.requests("/mobile_app/upload/auth_image.php");
			Taps.clickable(slot).performClick();
			Taps.tap((View) TestApp.top(), "选择相册");
			Taps.pickPhotos(1);
			assertTrue("the photo is uploaded", TestApp.waitFor(() -> TestApp.top() == page
					&& Taps.requests("/mobile_app/upload/auth_image.php") == uploads + 1, 10000));
		}
		GoodsEditPageTest.edits(page, "请输入身份证号").get(0).setText("4401011990");
		Taps.tap(page, "提交");
		assertEquals("请正确输入18位身份证号码", ShadowToast.getTextOfLatestToast());
		GoodsEditPageTest.edits(page, "请输入身份证号").get(0).setText("440101199001011234");
		Taps.tap(page, "提交");
		AuthenticateStatePage state = TestApp.waitForTop(AuthenticateStatePage.class, 8000);
		assertNotNull("the auth state page opens, not " + TestApp.top() + " / " + ShadowToast.getTextOfLatestToast(), state);
		assertTrue("it shows the submission", Taps.waitForText(state, "Submitted, waiting for review", 5000));
		JSONObject kept = BackendServer.get().store("identity_auth");
		assertEquals("Zhang San", kept.getJSONObject("common").getJSONObject("true_name").getString("value"));
		assertTrue(kept.getString("brand_img").startsWith("http://img.service.example/upload/"));
	}

	@Test
	public void emptyNameOrMissingPhotoShowsTheCodesMessage() throws Exception {
		IdentifyPage page = open();
		Taps.tap(page, "提交");
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		fill(page, "Zhang San", "440101199001011234");
		Taps.tap(page, "提交");
		assertEquals("请上传身份证正面图", ShadowToast.getTextOfLatestToast());
		TestApp.idle(300);
		assertSame(page, TestApp.top());
		assertEquals("nothing was submitted", 0, Taps.requests(SUBMIT));
	}
}
