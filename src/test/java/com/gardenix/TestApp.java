package com.gardenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenix.common.mqttchat.PushMsgClient;
import com.gardenix.common.mqttchat.PushService;
import com.gardenix.common.login.LoginPage;
import com.gardenix.framework.IPage;
import com.gardenix.services.appupdate.AppUpdateService;
import com.gardenix.services.updateresource.UpdateService;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.YuePai;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the program as a phone would, with its stand-ins up: the backend stand-in on 127.0.0.1
 * (reached through the JVM's proxy settings), the local mosquitto broker for chat and push, and
 * the app's own settings file in debug mode so that Main keeps those proxy settings.
 */
public final class TestApp {
	public static final int BROKER_PORT = Integer.getInteger("broker.port", 1883);
	/** Push has a broker of its own, as chat and push log in under the same client id. */
	public static final int PUSH_BROKER_PORT = BROKER_PORT + 1;

	private TestApp() {
	}

	/**
	 * The backend stand-in, started once (on a free port unless backend.port is set), with the
	 * settings that send the app's requests to it.
	 */
	public static synchronized BackendServer backend() throws IOException {
		int port = Integer.getInteger("backend.port", 0);
		BackendServer server = BackendServer.start(port);
		File keystore = BackendServer.makeKeystore(new File(System.getProperty("backend.keystore", "target/backend-stand-in.p12")));
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
		}
		System.setProperty("javax.net.ssl.trustStore", keystore.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("gardenix.mqtt.chat", "tcp://127.0.0.1:" + BROKER_PORT);
		System.setProperty("gardenix.mqtt.push", "tcp://127.0.0.1:" + PUSH_BROKER_PORT);
		startBroker(BROKER_PORT);
		startBroker(PUSH_BROKER_PORT);
		return server;
	}

	private static void startBroker(int port) throws IOException {
		if (brokerUp(port) || !new File("/usr/sbin/mosquitto").exists()) {
			return;
		}
		Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(new File("target/mosquitto-" + port + ".log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
		waitFor(() -> brokerUp(port), 5000);
	}

	private static boolean brokerUp(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The app's settings file (config.xml in its private "config" folder): debug mode on, so the
	 * proxy settings stay; firstRun false skips the guide pages.
	 */
	public static void writeSettings(boolean firstRun) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getDir("config", Context.MODE_PRIVATE), "config.xml");
		String xml = "<config>\n\t<app_info>\n\t\t<first_run>" + (firstRun ? 1 : 0) + "</first_run>\n"
				+ "\t\t<app_ver>" + (firstRun ? "" : Utils.getAppVersionNoSuffix(context)) + "</app_ver>\n"
				+ "\t\t<helpflags></helpflags>\n\t\t<debug_mode>1</debug_mode>\n\t</app_info>\n</config>";
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(xml.getBytes("UTF-8"));
		}
	}

	/**
	 * Starts YuePai the way the launcher does, with the stand-ins up, the backend's records as
	 * seeded, no saved login and the settings written.
	 */
	public static ActivityController<YuePai> start(boolean firstRun) throws IOException {
		backend().reset();
		Configure.clearLoginInfo();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		writeSettings(firstRun);
		bindServices(UpdateService.class, AppUpdateService.class, PushService.class);
		// a new process has no push binding yet (the field outlives a test in this JVM)
		setStatic(PushMsgClient.class, "service", null);
		// the graphics runtime's JNI constants load on the main thread, as on a phone, before
		// workers decode bitmaps (found from a worker thread they abort the process)
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		touchMode();
		ActivityController<YuePai> controller = Robolectric.buildActivity(YuePai.class).setup();
		idle(300);
		return controller;
	}

	/**
	 * Robolectric starts no service on bindService: as the system would, create each bound service
	 * and hand its binder to the one who binds it.
	 */
	private static void bindServices(Class<? extends Service>... services) {
		Application app = RuntimeEnvironment.getApplication();
		for (Class<? extends Service> service : services) {
			IBinder binder = Robolectric.buildService(service).create().get().onBind(new Intent(app, service));
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service), new ComponentName(app, service), binder);
		}
	}

	/**
	 * Starts the app (no guide) and logs in on the login page with the stand-in's seeded account,
	 * as a user would; returns when the login is saved and the home pages have had time to load.
	 */
	public static ActivityController<YuePai> startLoggedIn() throws IOException {
		ActivityController<YuePai> controller = start(false);
		LoginPage login = waitForTop(LoginPage.class, 8000);
		if (login == null) {
			throw new AssertionError("no login page but " + top());
		}
		login(login);
		return controller;
	}

	/** Types the seeded account into the login page and taps 登录; waits for the saved login. */
	public static void login(LoginPage login) {
		try {
			JSONObject account = BackendServer.get().store("account");
			findEdit(login, "手机号").setText(account.getString("phone"));
			findEdit(login, "密码").setText(account.getString("pwd"));
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		findText(login, "登录").performClick();
		if (!waitFor(Configure::isLogin, 10000)) {
			throw new AssertionError("login did not complete");
		}
		idle(1500);
	}

	/** A phone's screen is used by touch: lists keep no key selection (Robolectric starts without). */
	private static void touchMode() {
		try {
			Object registry = Class.forName("androidx.test.platform.app.InstrumentationRegistry").getMethod("getInstrumentation").invoke(null);
			((Instrumentation) registry).setInTouchMode(true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void setStatic(Class<?> clazz, String name, Object value) {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static Main main() {
		return Main.getInstance();
	}

	public static IPage top() {
		return Main.getInstance().getTopPage();
	}

	/**
	 * Runs the main looper for about ms milliseconds of real time, its clock moving with real time
	 * (so delayed tasks run as on a phone), while worker threads answer.
	 */
	public static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds; false when it did not within ms. */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			step();
		}
		return true;
	}

	private static void step() {
		long start = System.currentTimeMillis();
		sleep(10);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - start));
		}
	}

	/** Waits for a page of the given class to be on top. */
	public static <T> T waitForTop(Class<T> clazz, long ms) {
		waitFor(() -> clazz.isInstance(top()), ms);
		return clazz.isInstance(top()) ? clazz.cast(top()) : null;
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The first view under root whose text contains the given text, or null. */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first shown EditText under root whose hint contains the given text, or null. */
	public static EditText findEdit(View root, String hint) {
		if (root instanceof EditText && root.isShown() && String.valueOf(((EditText) root).getHint()).contains(hint)) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEdit(group.getChildAt(i), hint);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws what the activity shows into target/screens/name.png. */
	public static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
