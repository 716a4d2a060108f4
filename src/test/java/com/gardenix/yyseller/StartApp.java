package com.gardenix.yyseller;

import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;
import com.gardenix.common.login.LoginPage;
import com.gardenix.index.IndexPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs YuePai in Robolectric as a phone starts it on a fresh install,
 * with the stand-ins up, and writes a screenshot of each screen it shows to target/screens/:
 * the guide, the login page, and the home pages after logging in with the stand-in's account.
 * Not part of the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ActivityController<YuePai> app = TestApp.start(true);
		YuePai activity = app.get();
		TestApp.idle(600);
		System.out.println("screen: " + TestApp.screenshot(activity, "1-guide"));

		IntroPage guide = TestApp.waitForTop(IntroPage.class, 2000);
		while (guide != null && TestApp.top() == guide) {
			guide.nextPage();
			TestApp.idle(800);
		}
		LoginPage login = TestApp.waitForTop(LoginPage.class, 8000);
		assertTrue("the login page shows", login != null);
		TestApp.idle(600);
		System.out.println("screen: " + TestApp.screenshot(activity, "2-login"));

		TestApp.login(login);
		// the home page's one-time guide: a tap hides it, as on a phone
		IndexPage home = TestApp.waitForTop(IndexPage.class, 5000);
		assertTrue("the home page shows", home != null);
		home.getChildAt(home.getChildCount() - 1).performClick();
		TestApp.idle(300);
		System.out.println("screen: " + TestApp.screenshot(activity, "3-home"));
	}
}
