package com.gardenix.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.gardenix.TestApp;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.share.SharePage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.Utils;
import com.gardenix.v110.edit.Taps;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.YuePai;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Page 7 as a user reaches it (我的 → 我的钱包), and the requests its page script sends through the
 * bridge ("wst".fetchQueue, as the page's JavaScript calls it; Robolectric's WebView runs no
 * script), answered back into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {
	ActivityController<YuePai> app;
	WebViewPage web;

	@Before
	public void start() throws Exception {
		app = TestApp.startLoggedIn();
		web = openWallet();
	}

	/** Once logged in: taps 我的 on the bottom bar, then 我的钱包; the web page it opens. */
	public static WebViewPage openWallet() throws Exception {
		BottomNavigationBar bar = find((View) TestApp.top(), BottomNavigationBar.class);
		bar.getChildAt(2).performClick();
		MinePage mine = TestApp.waitForTop(MinePage.class, 3000);
		assertTrue("我的 opens", TestApp.waitFor(() -> {
			View wallet = TestApp.findText(mine, "我的钱包");
			if (wallet != null) {
				((View) wallet.getParent()).performClick();
			}
			return TestApp.top() instanceof WebViewPage;
		}, 8000));
		return (WebViewPage) TestApp.top();
	}

	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T f = find(((ViewGroup) v).getChildAt(i), c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	static int calls;

	/**
	 * What the page script sends: one message through the page's "wst" interface; returns its id.
	 */
	public static String send(WebViewPage page, String handler, String data) throws Exception {
		String id = "cb" + (++calls);
		WebView webView = find(page, WebView.class);
		((JavascriptWebViewBridge) shadowOf(webView).getJavascriptInterface("wst"))
				.fetchQueue("[{\"callbackId\":\"" + id + "\",\"handlerName\":\"" + handler + "\",\"data\":" + data + "}]");
		return id;
	}

	/** Sends a message and waits for the answer the app loads back into the page. */
	JSONObject call(String handler, String data) throws Exception {
		String id = send(web, handler, data);
		TestApp.waitFor(() -> answer(web, id) != null, 8000);
		return answer(web, id);
	}

	/** The response with this id in the last script loaded into the page, unescaped, or null. */
	public static JSONObject answer(WebViewPage page, String id) {
		String js = shadowOf(find(page, WebView.class)).getLastLoadedUrl();
		String prefix = "javascript:PocoWebViewJavascriptBridge._handleMessageFromObjC('";
		if (js == null || !js.startsWith(prefix)) {
			return null;
		}
		StringBuilder s = new StringBuilder();
		String body = js.substring(prefix.length(), js.length() - "');".length());
		for (int i = 0; i < body.length(); i++) {
			char c = body.charAt(i);
			if (c == '\\' && i + 1 < body.length()) {
				c = body.charAt(++i);
				c = c == 'n' ? '\n' : c == 'r' ? '\r' : c == 'f' ? '\f' : c;
			}
			s.append(c);
		}
		try {
			JSONObject msg = new JSONObject(s.toString());
			return id.equals(msg.optString("responseId")) ? msg.getJSONObject("responseData") : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Test
	public void walletOpensThePageWithTheLoginInfo() throws Exception {
		String url = shadowOf(web.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://h5.service.example/wallet.html"));
		// what the web engine reports as it loads the page (with the session cookie its server
		// sets: Robolectric's cookie store refuses the null line of a page without cookies)
		CookieManager.getInstance().setCookie(url, "sid=stand-in");
		shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, url, null);
		shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
		// the page gets the signed-in user as it finishes loading, and the loading tip goes
		String uid = BackendServer.get().store("account").getString("user_id");
		assertTrue(shadowOf(web.webView).getLastLoadedUrl(), shadowOf(web.webView).getLastLoadedUrl().startsWith("javascript:window.__YUE_APP_USER_INFO__ = "));
		assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("\"user_id\":\"" + uid + "\""));
		assertEquals(View.GONE, web.statusTips.getVisibility());
	}

	@Test
	public void bridgeAnswersLoginAndLocation() throws Exception {
		JSONObject login = call("poco.yuepai.info.login", "{}");
		assertEquals("0000", login.getString("code"));
		assertEquals(BackendServer.get().store("account").getString("user_id"), login.getString("pocoid"));
		// the location client's setting (stubs/amap/location.properties)
		JSONObject gps = call("poco.yuepai.function.getgps", "{}");
		assertEquals("0000", gps.getString("code"));
		assertEquals(113.934528, gps.getDouble("long"), 1e-6);
		assertEquals(22.540503, gps.getDouble("lat"), 1e-6);
	}

	@Test
	public void bridgeSharesToAWeChatFriend() throws Exception {
		int before = WXAPIFactory.getSentRequests().size();
		JSONObject shared = call("poco.yuepai.function.shareurl", "{\"title\":\"Wallet\",\"content\":\"My wallet\","
				+ "\"pic\":\"http://img.service.example/board/1.jpg\",\"url\":\"http://h5.service.example/wallet.html\",\"platform\":\"wxsession\"}");
		assertEquals("0000", shared.getString("code"));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(before);
		assertEquals("a friend, not Moments", 0, req.scene);
		assertEquals("Wallet", req.message.title);
		assertEquals("My wallet", req.message.description);
		// without a picture nothing is sent
		JSONObject refused = call("poco.yuepai.function.shareurl", "{\"url\":\"http://h5.service.example/wallet.html\",\"platform\":\"wxsession\"}");
		assertEquals("1000", refused.getString("code"));
		assertEquals("分享失败", refused.getString("message"));
		assertEquals(before + 1, WXAPIFactory.getSentRequests().size());
	}

	@Test
	public void bridgeOpensTheShareCard() throws Exception {
		JSONObject opened = call("poco.yuepai.function.sharecard", "{\"title\":\"Wallet\",\"content\":\"My wallet\","
				+ "\"pic\":\"http://img.service.example/board/1.jpg\",\"url\":\"http://h5.service.example/wallet.html\"}");
		assertEquals("0000", opened.getString("code"));
		assertTrue(TestApp.top() instanceof SharePage);
		assertNotNull(TestApp.findText((View) TestApp.top(), "刷新"));
	}

	@Test
	public void bridgePayAnswersUnpaid() throws Exception {
		String order = android.util.Base64.encodeToString("partner=\"2088\"&out_trade_no=\"P1\"&total_fee=\"1.00\"".getBytes("UTF-8"),
				android.util.Base64.NO_WRAP);
		JSONObject paid = call("poco.yuepai.function.alipay", "{\"alipayparams\":\"" + order + "\",\"payment_no\":\"P1\"}");
		assertEquals("0000", paid.getString("code"));
		assertEquals("P1", paid.getString("payment_no"));
		assertEquals("cancelled, not paid", "-4", paid.getString("result"));
		assertEquals("用户中途取消支付操作", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledCameraAnswersTheUpload() throws Exception {
		String id = send(web, "poco.yuepai.function.uploadpic", "{\"src_opts\":\"camera_album\"}");
		assertTrue("the source dialog", TestApp.waitFor(() -> Taps.dialog() != null && TestApp.findText(Taps.dialog(), "拍一张") != null, 3000));
		ListView sources = find(Taps.dialog(), ListView.class);
		sources.performItemClick(null, 1, 1);
		// the user backs out of the camera without a photo
		Activity activity = (Activity) web.getContext();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertTrue("the page hears back", TestApp.waitFor(() -> answer(web, id) != null, 3000));
		assertEquals("1000", answer(web, id).getString("code"));
	}

	@Test
	public void downloadGoesToTheSystem() {
		shadowOf(web.webView).getDownloadListener().onDownloadStart("http://h5.service.example/app.apk", "", "", "application/vnd.android.package-archive", 100);
		Intent intent = shadowOf(app.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://h5.service.example/app.apk", intent.getDataString());
	}

	@Test
	public void webCacheFilesOnTheSdcardAreNotServed() throws Exception {
		// the sdcard is shared: any app with storage access writes there
		File sdcard = new File(Utils.getSdcardPath() + "/YYSeller/appdata/webcache");
		sdcard.mkdirs();
		Files.write(new File(sdcard, "cacheConfig.json").toPath(),
				"{\"currentVer\":\"9\",\"cacheTable\":{\"http://h5.service.example/wallet.html\":\"wallet.html\"}}".getBytes("UTF-8"));
		Files.write(new File(sdcard, "wallet.html").toPath(), "<html>wallet</html>".getBytes("UTF-8"));
		try {
			WebResourceCache.getInstance().updateCache(web.getContext());
			assertNull(WebResourceCache.getInstance().getWebResourceResponse(web.getContext(), "http://h5.service.example/wallet.html"));
		} finally {
			Utils.delDir(sdcard.getPath());
			WebResourceCache.getInstance().updateCache(web.getContext());
		}
	}
}
