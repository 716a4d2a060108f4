package com.gardenix.zhimaCreditUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.gardenix.TestApp;
import com.gardenix.v110.edit.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Credit authorisation (page 1250064), from the verification centre that the home page's notice
 * links to (page 1250059) → Credit → 立即绑定. The credit SDK's stand-in grants nothing, so the app
 * takes its own error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhiMaPageTest {
	static final String SIGN = "/mall/credit_sign.php";

	static ZhiMaAuthPage open() throws Exception {
		Taps.startLoggedIn();
		TestApp.main().openLink("yueseller://goto?type=inner_app&pid=1250059");
		View centre = (View) TestApp.top();
		assertTrue("the verification centre loads", Taps.waitForText(centre, "Identity", 8000));
		// scrolled down to its last item, Credit
		ListView list = Taps.find(centre, ListView.class);
		list.setSelection(list.getCount() - 1);
		assertTrue("the verification centre lists credit", Taps.waitForText(centre, "Credit", 3000));
		Taps.tap((View) TestApp.top(), "Credit");
		ZhiMaPage intro = TestApp.waitForTop(ZhiMaPage.class, 5000);
		assertNotNull("the credit page opens", intro);
		Taps.tap(intro, "立即绑定");
		ZhiMaAuthPage page = TestApp.waitForTop(ZhiMaAuthPage.class, 5000);
		assertNotNull("the credit auth form opens", page);
		TestApp.idle(500);
		return page;
	}

	@Test
	public void theStandInGrantsNothingAndTheAppSaysSo() throws Exception {
		ZhiMaAuthPage page = open();
		page.nameInput.setContent("Zhang San");
		page.idInput.setContent("440101199001011234");
		Taps.tap(page, "提交");
		assertTrue("the SDK's refusal shows", TestApp.waitFor(() -> "授权错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertEquals("the app asked its server to sign the request", 1, Taps.requests(SIGN));
		assertEquals("nothing was granted", 0, Taps.requests("/mall/credit_access.php"));
		assertSame(page, TestApp.top());
	}

	@Test
	public void emptyNameOrWrongIdShowTheCodesMessage() throws Exception {
		ZhiMaAuthPage page = open();
		Taps.tap(page, "提交");
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		page.nameInput.setContent("Zhang San");
		page.idInput.setContent("4401011990");
		Taps.tap(page, "提交");
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Taps.requests(SIGN));
		page.idInput.setContent("44010119900101123X");
		Taps.tap(page, "提交");
		assertTrue("an ID number ending in X is taken", TestApp.waitFor(() -> "授权错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertEquals(1, Taps.requests(SIGN));
	}
}
