package com.gardenix.yyseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.TestApp;
import com.gardenix.common.intropage.HelpPager;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.index.IndexPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the login page on a fresh start, the home pages and their bottom
 * bar on a start with a saved login, back and double-back, logout and the forced-offline notice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Lets the given time pass on the main looper (the welcome page, the exit reset). */
	public static void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		TestApp.idle(200);
	}

	/** The first view of the class under root, or null. */
	public static <T> T find(View root, Class<T> clazz) {
		if (clazz.isInstance(root)) {
			return clazz.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), clazz);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the shown text as a user would: the nearest view that takes the click. */
	public static void tap(View root, String text) {
		View v = TestApp.findText(root, text);
		assertNotNull("shows " + text, v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Starts the app, lets the welcome page pass and logs in on the login page as a user does. */
	public static ActivityController<YuePai> startLoggedIn() throws Exception {
		ActivityController<YuePai> app = TestApp.start(false);
		pass(3);
		TestApp.login(TestApp.waitForTop(LoginPage.class, 3000));
		return app;
	}

	/** Opens the settings from the mine page once its links have loaded. */
	public static SettingPage openSettings(MinePage mine) {
		TestApp.waitFor(() -> {
			tap(mine, "设置");
			return TestApp.top() instanceof SettingPage;
		}, 8000);
		return TestApp.waitForTop(SettingPage.class, 100);
	}

	/** Closes the app and starts it again on the settings and login it saved. */
	static ActivityController<YuePai> restart(ActivityController<YuePai> running) {
		running.pause().stop().destroy();
		Configure.clearLoginInfo(); // only in memory: the new start reads what was saved
		ActivityController<YuePai> app = Robolectric.buildActivity(YuePai.class).setup();
		TestApp.idle(300);
		return app;
	}

	@Test
	public void startShowsTheLoginPage() throws Exception {
		TestApp.start(false);
		pass(3); // the welcome page

		LoginPage login = TestApp.waitForTop(LoginPage.class, 3000);
		assertNotNull("then the login page, not " + TestApp.top(), login);
		assertEquals(17, Main.getInstance().getCurrentPage());
		assertNotNull(TestApp.findEdit(login, "手机号"));
		assertNotNull(TestApp.findText(login, "登录"));
	}

	/** Serves a module list offering page{pid}.jar at the given time, answers that jar with jar, and starts as a new process. */
	private static void startWithModuleOffered(String pid, int time, BackendServer.Response jar) throws Exception {
		String list = "/splugins/" + Utils.getAppVersionNoSuffix(RuntimeEnvironment.getApplication()) + "/update.xml";
		BackendServer.route(list, (server, req) -> BackendServer.Response.text(200, "text/xml",
				"<plugins><jar><pid>" + pid + "</pid><url>http://plugins.example/splugins/jars/page" + pid + ".jar</url>"
				+ "<time>" + time + "</time><cname>com.gardenix.module.Page" + pid + "</cname></jar></plugins>"));
		BackendServer.route("/splugins/jars/page" + pid + ".jar", (server, req) -> jar);
		// a new process has no page loader yet: the start fetches the module list
		Field instance = PageLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		TestApp.start(false);
	}

	@Test
	public void downloadedPageModulesAreKeptInTheAppsOwnStorage() throws Exception {
		startWithModuleOffered("990001", 1, BackendServer.Response.text(200, "application/java-archive", "module"));

		File ownCopy = new File(RuntimeEnvironment.getApplication().getDir("plugin", 0), "page990001.jar");
		assertTrue("the module is downloaded into the app's own storage", TestApp.waitFor(ownCopy::exists, 10000));
		assertFalse("not onto shared storage", new File(Utils.getSdcardPath() + "/YYSeller/appdata/plugin/page990001.jar").exists());
	}

	@Test
	public void savedLoginStartsOnTheHomePagesWithTheBottomBar() throws Exception {
		ActivityController<YuePai> app = restart(startLoggedIn());
		assertTrue(Configure.isLogin());
		pass(3);
		IndexPage home = TestApp.waitForTop(IndexPage.class, 3000);
		assertNotNull("the home page, not " + TestApp.top(), home);
		assertEquals(1250041, Main.getInstance().getCurrentPage());
		String nick = BackendServer.get().store("account").getString("nickname");
		assertTrue("the home page shows the seller", TestApp.waitFor(() -> TestApp.findText(home, nick) != null, 8000));

		BottomNavigationBar bar = find(home, BottomNavigationBar.class);
		assertTrue("with the bottom bar", bar != null && bar.isShown());
		bar.myButton.performClick();
		assertNotNull("mine tab", TestApp.waitForTop(MinePage.class, 3000));
		assertEquals(1250003, Main.getInstance().getCurrentPage());
		find((View) TestApp.top(), BottomNavigationBar.class).homeButton.performClick();
		assertEquals(1250041, Main.getInstance().getCurrentPage());
		assertFalse(app.get().isFinishing());
	}

	@Test
	public void backClosesAPopupThenTwiceLeaves() throws Exception {
		ActivityController<YuePai> app = startLoggedIn();
		YuePai activity = app.get();
		find((View) TestApp.top(), BottomNavigationBar.class).myButton.performClick();
		MinePage mine = TestApp.waitForTop(MinePage.class, 3000);
		assertNotNull("the settings page pops up", openSettings(mine));

		activity.onBackPressed();
		TestApp.idle(600);
		assertEquals("back closes the popup page", mine, TestApp.top());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertEquals("再按一次返回键将退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		pass(3); // too late for a double back
		ShadowToast.reset();
		activity.onBackPressed();
		assertEquals("再按一次返回键将退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue("a second back leaves the app", activity.isFinishing());
	}

	@Test
	public void logoutFromTheSettingsReturnsToTheLoginPage() throws Exception {
		ActivityController<YuePai> app = startLoggedIn();
		String token = Configure.getLoginToken();
		assertTrue(BackendServer.get().store("tokens").has(token));
		Main.getInstance().openMinePage();
		SettingPage settings = openSettings(TestApp.waitForTop(MinePage.class, 3000));

		// a failed answer keeps the login
		BackendServer.get().setStatus("/mobile_app/merchant/logout.php", 500);
		tap(settings, "退出当前账号");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(TestApp.waitFor(() -> "退出登录失败，请检查网络并重试".equals(ShadowToast.getTextOfLatestToast()), 8000));
		assertTrue(Configure.isLogin());
		assertEquals(settings, TestApp.top());

		BackendServer.get().setStatus("/mobile_app/merchant/logout.php", 0);
		tap(settings, "退出当前账号");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull("the login page", TestApp.waitForTop(LoginPage.class, 8000));
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Configure.isLogin());
		assertFalse("the stand-in dropped the token", BackendServer.get().store("tokens").has(token));

		// started again, the saved settings hold no uid; logging in again puts the chat on the new login's topic
		restart(app);
		assertEquals("the saved settings hold no uid", "", Configure.getLoginUid());
		pass(3);
		TestApp.login(TestApp.waitForTop(LoginPage.class, 3000));
		assertTrue(TestApp.waitFor(() -> MQTTChat.getInstance().isConnected() && !MQTTChat.getInstance().isConnecting(), 20000));
		MqttClient chatServer = new MqttClient(System.getProperty("gardenix.mqtt.chat"), "chat-server-" + System.nanoTime(), new MemoryPersistence());
		chatServer.connect();
		chatServer.publish("yueseller/" + Configure.getLoginUid(), "{\"from\":\"chatServer\",\"content\":\"forceOffline\"}".getBytes("UTF-8"), 1, false);
		chatServer.disconnect();
		assertTrue("the forced-offline notice shows", TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "另一个用户正在登录此账号，你已被强制下线".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
	}

	@Test
	public void forcedOfflineNoticeEndsTheLogin() throws Exception {
		startLoggedIn();
		String uid = Configure.getLoginUid();
		Field field = MQTTChat.class.getDeclaredField("connection");
		field.setAccessible(true);
		Object connection = field.get(MQTTChat.getInstance());
		Method connected = connection.getClass().getMethod("isConnected");
		assertTrue("the chat connects", TestApp.waitFor(() -> {
			try {
				return (Boolean) connected.invoke(connection);
			} catch (Exception e) {
				return false;
			}
		}, 10000));

		// what the chat server sends to the account's topic when it logs in elsewhere, as the broker delivers it
		connection.getClass().getMethod("messageArrived", String.class, MqttMessage.class).invoke(connection,
				"yueseller/" + uid, new MqttMessage("{\"from\":\"chatServer\",\"content\":\"forceOffline\"}".getBytes("UTF-8")));
		assertTrue("the notice shows", TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("你已被强制下线"), 10000));
		assertFalse(Configure.isLogin());
		assertFalse((Boolean) connected.invoke(connection));

		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull("重新登录 opens the login page", TestApp.waitForTop(LoginPage.class, 3000));
	}

	@Test
	public void guidePagerWithoutAFinishReportsItsLastPage() throws Exception {
		YuePai activity = TestApp.start(false).get();
		HelpPager guide = new HelpPager(activity);
		guide.InitData(null);
		View first = new View(activity);
		guide.AddPage(first);
		guide.AddPage(new View(activity));
		List<String> reported = new ArrayList<String>();
		guide.setPagePositionCallback(new HelpPager.PagePositionCallback() {
			public void OnLastPage() { reported.add("last"); }
			public void OnPrePage() { reported.add("pre"); }
		});

		first.performClick(); // a tap turns to the second and last page
		assertEquals("last", reported.get(reported.size() - 1));
	}

	/** The uploader's GET adds its arguments to the URL's own query, with the values encoded. */
	@Test
	public void uploaderGetAddsEncodedArgumentsToTheQuery() throws Exception {
		ActivityController<YuePai> app = TestApp.start(false);
		ArrayList<Pair<String, String>> args = new ArrayList<Pair<String, String>>();
		args.add(new Pair<String, String>("q", "a b&c"));
		new HttpUploader(new DemoPage(app.get())).executeRequest("http://127.0.0.1:" + BackendServer.get().getPort()
				+ "/demo/get.php?x=1", "GET", args, null, null);
		BackendServer.Request sent = null;
		for (BackendServer.Request r : BackendServer.get().requests()) {
			if (r.path.equals("/demo/get.php")) {
				sent = r;
			}
		}
		assertNotNull("the request is sent", sent);
		assertEquals("1", sent.fields.get("x"));
		assertEquals("a b&c", sent.fields.get("q"));
	}

	/** A one-shot task posted by another one-shot while it runs is run too, not dropped. */
	@Test
	public void oneShotWorkPostedWhileWorkRunsIsRun() throws Exception {
		TestApp.start(false);
		CountDownLatch ran = new CountDownLatch(1);
		WorkThread.postWork(() -> WorkThread.postWork(ran::countDown));
		assertTrue("the second one-shot runs", ran.await(5, TimeUnit.SECONDS));
	}

	/** A module update whose download fails keeps the module already installed. */
	@Test
	public void failedModuleUpdateKeepsTheInstalledJar() throws Exception {
		String version = Utils.getAppVersionNoSuffix(RuntimeEnvironment.getApplication());
		File dir = RuntimeEnvironment.getApplication().getDir("plugin", 0);
		File installed = new File(dir, "page990002.jar");
		Files.write(installed.toPath(), "module".getBytes());
		Files.write(new File(dir, "plugins.xml").toPath(), ("<config><appver>" + version + "</appver><jar><pid>990002</pid><path>" + installed
				+ "</path><cname>com.gardenix.module.Page990002</cname><time>1</time></jar></config>").getBytes());
		startWithModuleOffered("990002", 2, BackendServer.Response.text(500, "text/plain", "down"));

		assertTrue("the update is tried", TestApp.waitFor(() -> BackendServer.get().requests().stream()
				.anyMatch(r -> r.path.equals("/splugins/jars/page990002.jar")), 10000));
		assertFalse("the installed module is kept", TestApp.waitFor(() -> !installed.exists(), 2000));
	}
}
