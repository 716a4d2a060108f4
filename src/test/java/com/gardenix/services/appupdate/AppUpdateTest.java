package com.gardenix.services.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.gardenix.TestApp;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.YuePai;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app update: the check that runs once the welcome page closes, the offer, the
 * download by AppUpdateService and the install prompt; a failed download offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	static final String APK_URL = "http://app.example/download/yyseller-1.1.apk";
	static final String APK_PATH = "/download/yyseller-1.1.apk";
	/** An apk the package manager can read: the app's own resource package. */
	static byte[] apk;

	/** The version the stand-in offers: what the test keeps in "app_version", else no update. */
	static void offer(JSONObject version) throws Exception {
		BackendServer.route("/mobile_app/version/android_app.php", (server, req) -> BackendServer.Response.json(
				server.store("app_version").length() > 0 ? server.store("app_version") : new JSONObject().put("result", "0000").put("update", 0)));
		BackendServer.route(APK_PATH, (server, req) -> {
			BackendServer.Response r = new BackendServer.Response();
			r.contentType = "application/vnd.android.package-archive";
			r.body = apk;
			return r;
		});
		for (java.util.Iterator<String> it = version.keys(); it.hasNext();) {
			String key = it.next();
			BackendServer.get().store("app_version").put(key, version.get(key));
		}
	}

	static ActivityController<YuePai> startWithUpdate() throws Exception {
		apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		ActivityController<YuePai> app = TestApp.start(false);
		offer(new JSONObject().put("result", "0000").put("update", AppUpdateClient.ADVISE).put("version", "1.1")
				.put("app_url", APK_URL).put("detail", "新版本：更快的订单提醒"));
		// the welcome page closes after 3 s and the check starts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return app;
	}

	@Test
	public void offerDownloadAndInstallPrompt() throws Exception {
		ActivityController<YuePai> app = startWithUpdate();
		AppUpdateAlertPage offer = TestApp.waitForTop(AppUpdateAlertPage.class, 8000);
		assertNotNull("the update is offered", offer);
		assertNotNull(TestApp.findText(offer, "新版本：更快的订单提醒"));
		assertTrue(BackendServer.get().requests().stream().anyMatch(r -> r.path.equals("/mobile_app/version/android_app.php")
				&& r.query.contains("appver=" + Utils.getAppVersionNoSuffix(app.get()))));

		offer.positiveButton.performClick(); // 立刻更新
		assertTrue("downloaded, the install is offered", TestApp.waitFor(() -> TestApp.top() instanceof AppUpdateAlertPage
				&& TestApp.findText((AppUpdateAlertPage) TestApp.top(), "更新已下载完毕，是否立即安装？") != null, 15000));
		File file = new File(Utils.getSdcardPath() + "/YYSeller/appdata/update/11_yyseller-1.1.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

		((AppUpdateAlertPage) TestApp.top()).positiveButton.performClick(); // 马上安装
		Intent installer = shadowOf(app.get()).getNextStartedActivity();
		assertNotNull("the system installer is asked", installer);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(file), installer.getData());
	}

	@Test
	public void failedDownloadOffersARetry() throws Exception {
		startWithUpdate();
		BackendServer.get().setStatus(APK_PATH, 404);
		AppUpdateAlertPage offer = TestApp.waitForTop(AppUpdateAlertPage.class, 8000);
		offer.positiveButton.performClick();
		AlertPage retry = TestApp.waitForTop(AlertPage.class, 15000);
		assertNotNull("a failed download asks to retry, not " + TestApp.top(), retry);
		assertNotNull(TestApp.findText(retry, "更新下载失败，是否重试？"));
		assertTrue(!new File(Utils.getSdcardPath() + "/YYSeller/appdata/update/11_yyseller-1.1.apk").exists());
	}
}
