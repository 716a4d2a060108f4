package com.gardenix.v110.edit;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.TestApp;
import com.gardenix.stub.backend.BackendServer;
import com.gardenix.yyseller.BottomNavigationBar;
import com.gardenix.yyseller.YuePai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowDialog;

/** What the editing and auth tests do as a user: start and log in, tap a shown text, read a dialog. */
public final class Taps {
	private Taps() {
	}

	/** Starts the app and logs in with the seeded account, as TestApp does. */
	public static YuePai startLoggedIn() throws Exception {
		return TestApp.startLoggedIn().get();
	}

	/** How many requests the backend stand-in has had on this path. */
	public static int requests(String path) {
		int n = 0;
		for (BackendServer.Request r : BackendServer.get().requests()) {
			if (path.equals(r.path)) {
				n++;
			}
		}
		return n;
	}

	/** Puts n photos (400x300 JPEG) in the camera folder, where the photo picker finds them. */
	public static void photos(int n) throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		for (int i = 1; i <= n; i++) {
			ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "photo" + i + ".jpg"));
		}
	}

	/** From the photo source dialog (从相册选择) or the photo picker: taps the first n photos (and 确定 when it picks several). */
	public static void pickPhotos(int n) {
		if (dialog() != null && TestApp.findText(dialog(), "从相册选择") != null) {
			tap(dialog(), "从相册选择");
		}
		View picker = (View) TestApp.top();
		List<View> thumbs = new ArrayList<View>();
		TestApp.waitFor(() -> {
			thumbs.clear();
			all(picker, "ThumbnailView", thumbs);
			return thumbs.size() >= n;
		}, 5000);
		for (int i = 0; i < n; i++) {
			thumbs.get(i).performClick();
		}
		if (TestApp.top() == picker) {
			tap(picker, "确定");
		}
	}

	/** The first shown view under root (root included) that takes clicks, or null. */
	public static View clickable(View root) {
		if (root.isShown() && root.hasOnClickListeners()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = clickable(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The shown views under root whose class has this simple name. */
	public static void all(View v, String simpleName, List<View> out) {
		if (v.isShown() && v.getClass().getSimpleName().equals(simpleName)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				all(((ViewGroup) v).getChildAt(i), simpleName, out);
			}
		}
	}

	/** Taps the bottom bar's button (0 home, 2 mine). */
	public static void bottomBar(YuePai activity, int index) {
		find(activity.getWindow().getDecorView(), BottomNavigationBar.class).getChildAt(index).performClick();
		TestApp.idle(300);
	}

	/** Taps the shown text under root (the whole text, else a text holding it): the click goes to the nearest view that takes clicks. */
	public static void tap(View root, String text) {
		View v = exact(root, text);
		if (v == null) {
			v = TestApp.findText(root, text);
		}
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" shown");
		}
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static TextView exact(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = exact(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until the text shows under root. */
	public static boolean waitForText(View root, String text, long ms) {
		return TestApp.waitFor(() -> TestApp.findText(root, text) != null, ms);
	}

	public static <T> T find(View v, Class<T> clazz) {
		if (clazz.isInstance(v)) {
			return clazz.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), clazz);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view of the dialog shown last, or null when none is showing. */
	public static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
	}
}
