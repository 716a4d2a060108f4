package com.gardenix.common.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.TestApp;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.WelcomePage;

import java.time.Duration;

/**
 * Starts the app for the account part's tests and stops on the login page or logs in on it;
 * taps as a finger does, on a shown text or on the bottom bar.
 */
public final class AccountStart {
	private AccountStart() {
	}

	public static LoginPage atLogin() throws Exception {
		TestApp.start(false);
		// the start banner closes after its 3 seconds (the looper's clock moves only when told)
		if (TestApp.top() instanceof WelcomePage) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		LoginPage login = TestApp.waitForTop(LoginPage.class, 8000);
		if (login == null) {
			throw new AssertionError("the app starts on the login page, not " + TestApp.top());
		}
		return login;
	}

	public static void loggedIn() throws Exception {
		TestApp.login(atLogin());
	}

	/** Taps the shown text under root as a finger would: the nearest view that takes the click. */
	public static void tap(View root, String text) {
		View view = find(root, TextView.class, text);
		if (view == null) {
			view = TestApp.findText(root, text);
		}
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" shown on " + root);
		}
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Taps the "my" tab of the bottom bar shown on the top page. */
	public static void tapMyTab() {
		BottomNavigationBar bar = find((View) TestApp.top(), BottomNavigationBar.class);
		if (bar == null) {
			throw new AssertionError("no bottom bar on " + TestApp.top());
		}
		bar.getChildAt(2).performClick();
	}

	public static <T> T find(View root, Class<T> type) {
		return find(root, type, null);
	}

	/** The first shown view of this type under root; with text, a TextView showing just that text. */
	static <T> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && root.isShown() && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
