package com.gardenix.v140.IdentityEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.TestApp;
import com.gardenix.index.AuthenticateStatePage;
import com.gardenix.index.HomeFlow;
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

	/** Taps each photo slot of the form (count of them), picks an album photo and waits for its upload. */
	static void uploadPhotos(View page, int count) {
		List<View> slots = new ArrayList<View>();
		Taps.all(page, "IdCardImageSlot", slots);
		assertEquals("the form's photo slots", count, slots.size());
		for (View slot : slots) {
			int uploads = Taps.requests("/mobile_app/upload/auth_image.php");
			Taps.clickable(slot).performClick();
			Taps.tap((View) TestApp.top(), "选择相册");
			Taps.pickPhotos(1);
			assertTrue("the photo is uploaded", TestApp.waitFor(() -> TestApp.top() == page
					&& Taps.requests("/mobile_app/upload/auth_image.php") == uploads + 1, 10000));
		}
	}

	@Test
	public void submittedWithItsPhotosTheStatePageShowsSubmitted() throws Exception {
		Taps.photos(1);
		IdentifyPage page = open();
		fill(page, "Zhang San", "440101199001011234");
		uploadPhotos(page, 3);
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

	/** Company verification (1250050), from the auth choice page's 企业认证: the company name is asked first. */
	@Test
	public void companyFormFromTheChoiceAsksForTheCompanyName() throws Exception {
		Taps.startLoggedIn();
		HomeFlow.open("1250053");
		Taps.tap((View) TestApp.top(), "立即企业认证");
		CompanyIdentifyEditPage page = TestApp.waitForTop(CompanyIdentifyEditPage.class, 5000);
		assertNotNull("the company form opens, not " + TestApp.top(), page);
		assertTrue("the form loads", TestApp.waitFor(() -> page.mAuthInfo != null, 8000));
		Taps.tap(page, "提交审核，进入品类认证");
		assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
		assertEquals("nothing was submitted", 0, Taps.requests(SUBMIT));
	}

	/** From home's notice, the verifications' Company licence: filled, with the licence and ID photos, it is submitted and the state page shows. */
	@Test
	public void companyFormFromTheNoticeIsSubmittedWithItsPhotos() throws Exception {
		Taps.photos(1);
		View home = Taps.startLoggedIn().getWindow().getDecorView();
		assertTrue(Taps.waitForText(home, "Verify your identity to sell more", 8000));
		Taps.tap(home, "Verify your identity to sell more");
		assertTrue(Taps.waitForText((View) TestApp.top(), "Company licence", 8000));
		Taps.tap((View) TestApp.top(), "Company licence");
		CompanyIdentifyEditPage page = TestApp.waitForTop(CompanyIdentifyEditPage.class, 5000);
		assertNotNull("the company form opens, not " + TestApp.top(), page);
		assertTrue("the form loads", TestApp.waitFor(() -> page.mAuthInfo != null, 8000));
		String[][] texts = { { "请输入企业名称", "Gardenix Ltd" }, { "请输入营业执照注册号", "440101000123456" },
				{ "请输入真实姓名", "Zhang San" }, { "请输入身份证号", "440101199001011234" },
				{ "请输入联系人姓名", "Li Si" }, { "请输入联系人手机号码", "13800000002" } };
		for (String[] t : texts) {
			GoodsEditPageTest.edits(page, t[0]).get(0).setText(t[1]);
		}
		for (String row : new String[] { "执照所在地", "执照有效期" }) {
			Taps.tap(page, row);
			TestApp.idle(300);
			Taps.tap((View) TestApp.top(), "确定");
		}
		uploadPhotos(page, 3);
		Taps.tap(page, "提交审核，进入品类认证");
		AuthenticateStatePage state = TestApp.waitForTop(AuthenticateStatePage.class, 8000);
		assertNotNull("the auth state page opens, not " + TestApp.top() + " / " + ShadowToast.getTextOfLatestToast(), state);
		assertNull("the form has closed", page.getParent());
		JSONObject kept = BackendServer.get().store("identity_auth");
		assertEquals("company", kept.getString("basic_type"));
		assertEquals("Gardenix Ltd", kept.getJSONObject("common").getJSONObject("name").getString("value"));
		assertTrue(kept.getString("license_img").startsWith("http://img.service.example/upload/"));
	}
}
