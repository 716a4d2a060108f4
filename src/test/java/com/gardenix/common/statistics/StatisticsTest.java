package com.gardenix.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.gardenix.TestApp;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.StartTest;
import com.gardenix.yyseller.YuePai;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Statistics send: a counted tap (the settings' logout button, event 1250019) is kept
 * until the app closes; closing starts SendTongji, which uploads the kept events to the
 * statistics server; an upload the server does not take keeps them for the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/** Runs the service the closing app started, as the system would; returns when it is done. */
	static void runSendTongji(Intent started) {
		SendTongji service = Robolectric.buildService(SendTongji.class, started).create().get();
		int before = BackendServer.get().requests().size();
		service.onStartCommand(started, 0, 1);
		assertTrue("it posts", TestApp.waitFor(() -> BackendServer.get().requests().stream().skip(before)
				.anyMatch(r -> r.path.equals("/phone_tj_post.php")), 8000));
		TestApp.idle(500);
	}

	static String posted() throws Exception {
		JSONArray posts = BackendServer.get().list("stats_posts");
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < posts.length(); i++) {
			all.append(posts.getJSONObject(i).getJSONObject("files").getJSONObject("tongji").getString("text")).append("\n--\n");
		}
		return all.toString();
	}

	@Test
	public void countedTapIsUploadedWhenTheAppCloses() throws Exception {
		ActivityController<YuePai> app = StartTest.startLoggedIn();
		Main.getInstance().openMinePage();
		SettingPage settings = StartTest.openSettings(TestApp.waitForTop(MinePage.class, 3000));
		StartTest.tap(settings, "退出当前账号");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 取消
		TestApp.idle(500);
		assertTrue(Configure.isLogin());
		assertTrue("not sent before the app closes", !posted().contains("event_id=1250019"));

		app.get().finish();
		app.pause().stop().destroy();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (started != null && !SendTongji.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull("closing starts SendTongji", started);
		assertEquals(Utils.getScreenW() + "*" + Utils.getScreenH(), started.getStringExtra("screen"));

		// the server fails the first upload: the events stay for the next
		BackendServer.get().setStatus("/phone_tj_post.php", 500);
		runSendTongji(started);
		BackendServer.get().setStatus("/phone_tj_post.php", 0);
		runSendTongji(started);
		String sent = posted();
		assertTrue(sent, sent.contains("event_id=1250019&event_time="));
		assertTrue(sent, sent.contains("login_id=" + Configure.getLoginUid()));

		int posts = BackendServer.get().list("stats_posts").length();
		runSendTongji(started);
		String last = BackendServer.get().list("stats_posts").getJSONObject(posts).getJSONObject("files").getJSONObject("tongji").getString("text");
		assertTrue("a taken upload is not sent again: " + last, !last.contains("event_id=1250019"));
	}
}
