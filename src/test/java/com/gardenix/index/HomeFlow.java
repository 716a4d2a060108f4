package com.gardenix.index;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.TestApp;
import com.gardenix.common.login.LoginPage;
import com.gardenix.framework.IPage;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.IntroPage;
import com.gardenix.yyseller.Main;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The steps the home tests share: start and log in as a user does, tap, wait for texts, retry. */
public final class HomeFlow {
	public static final String FAIL = "加载失败";

	private HomeFlow() {
	}

	/** Starts the app, steps through the guide pages if they show, and returns the login page. */
	public static LoginPage start() throws Exception {
		// a finger works the phone: touch mode, so lists keep no key selection
		((android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
				.getMethod("getInstrumentation").invoke(null)).setInTouchMode(true);
		// a fresh install has cleared no one-time guide yet (the settings outlive a test in this JVM)
		com.gardenix.yyseller.Configure.getConfigInfo(false).strHelpFlags = "";
		TestApp.start(false);
		IntroPage intro = TestApp.waitForTop(IntroPage.class, 1500);
		while (intro != null && TestApp.top() == intro) {
			intro.nextPage();
			TestApp.idle(300);
		}
		if (TestApp.top() instanceof com.gardenix.yyseller.WelcomePage) {
			pass(3100); // the splash closes itself after 3 s
		}
		LoginPage login = TestApp.waitForTop(LoginPage.class, 8000);
		assertNotNull("login page, not " + TestApp.top(), login);
		return login;
	}

	/** Logs in and returns the home page, its one-time guide tapped away as a user does. */
	public static IndexPage login(LoginPage login) {
		TestApp.login(login);
		IndexPage index = TestApp.waitForTop(IndexPage.class, 8000);
		assertNotNull("home page, not " + TestApp.top(), index);
		TestApp.waitFor(() -> guide(index) != null || TestApp.findText(index, FAIL) != null, 8000);
		View guide = guide(index);
		if (guide != null) {
			guide.performClick();
		}
		return index;
	}

	public static IndexPage login() throws Exception {
		return login(start());
	}

	/** From home, the bottom bar's mine tab, then the user card: the seller's shop page (1250004). */
	public static IPage shop(IndexPage index) {
		android.view.ViewGroup bar = all(index, com.gardenix.yyseller.BottomNavigationBar.class).get(0);
		tap(bar.getChildAt(bar.getChildCount() - 1));
		see("ID: ");
		tap("Seller Demo");
		TestApp.waitFor(() -> TestApp.top() != null && TestApp.top().getClass().getSimpleName().equals("HomePage"), 5000);
		return TestApp.top();
	}

	/** The guide overlay IndexPage lays over everything, or null when it is not shown. */
	static View guide(IndexPage index) {
		View last = index.getChildAt(index.getChildCount() - 1);
		return last instanceof android.widget.FrameLayout && last.isShown() && last.hasOnClickListeners() ? last : null;
	}

	public static void fail(String path) {
		BackendServer.get().setStatus(path, 500);
	}

	/** Opens a link as the app does with one from the backend or a push. */
	public static IPage open(String pidAndParams) {
		Main.getInstance().openLink("yueseller://goto?type=inner_app&pid=" + pidAndParams);
		TestApp.idle(200);
		return TestApp.top();
	}

	/** Waits for a shown text on the top page and returns it (fails when it does not come). */
	public static TextView see(String text) {
		TestApp.waitFor(() -> TestApp.findText((View) TestApp.top(), text) != null, 8000);
		TextView found = TestApp.findText((View) TestApp.top(), text);
		assertNotNull("'" + text + "' shown on " + TestApp.top(), found);
		return found;
	}

	/** Taps a view as a finger would: the nearest view up the tree that takes clicks. */
	public static void tap(View v) {
		while (v != null && !v.hasOnClickListeners()) {
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		assertNotNull("something to tap", v);
		assertTrue(v.performClick());
		TestApp.idle(100);
	}

	public static void tap(String text) {
		tap(see(text));
	}

	/** The failure tips are shown; the path answers again and the tips are tapped. */
	public static void retry(String path) {
		TextView tips = see(FAIL);
		BackendServer.get().setStatus(path, 0);
		TestApp.idle(300); // a user reads the tips before tapping
		tap(tips);
	}

	/** A finger put down on v at the first x, moved through the others and lifted at the last. */
	public static void touch(View v, float... xs) {
		long t = android.os.SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, xs[0], y, 0));
		for (int i = 1; i < xs.length; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, xs[i], y, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + xs.length * 20, android.view.MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
		TestApp.idle(100);
	}

	/** Taps the button with this text on the dialog shown last. */
	public static void confirm(String button) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull("a dialog", dialog);
		for (TextView b : all(dialog.getWindow().getDecorView(), TextView.class)) {
			if (b.getText().toString().equals(button)) {
				tap(b);
				return;
			}
		}
		throw new AssertionError("no '" + button + "' on the dialog");
	}

	/** The first shown view of the class on the top page that holds the text. */
	public static <T extends View> T row(Class<T> clazz, String text) {
		see(text);
		for (T v : all((View) TestApp.top(), clazz)) {
			if (TestApp.findText(v, text) != null) {
				return v;
			}
		}
		throw new AssertionError("no " + clazz.getSimpleName() + " with '" + text + "'");
	}

	/** Lets time pass on the main looper (delayed posts run). */
	public static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Every shown view of the class under root. */
	public static <T extends View> List<T> all(View root, Class<T> clazz) {
		List<T> out = new ArrayList<T>();
		collect(root, clazz, out);
		return out;
	}

	private static <T extends View> void collect(View v, Class<T> clazz, List<T> out) {
		if (clazz.isInstance(v) && v.isShown()) {
			out.add(clazz.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), clazz, out);
			}
		}
	}
}
