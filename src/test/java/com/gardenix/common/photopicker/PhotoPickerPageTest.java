package com.gardenix.common.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.TestApp;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.common.webview.WebViewPageTest;
import com.gardenix.stub.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo picker over the pictures of the emulated device (its DCIM and Pictures folders), as
 * the web page's "choose a picture" request opens it: the picture chosen goes back to the page,
 * uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerPageTest {
	File shot;
	File saved;
	WebViewPage web;
	String request;
	ImagePage list;

	static File picture(String folder, String name, int side, long time) throws Exception {
		File f = new File(Environment.getExternalStoragePublicDirectory(folder), name);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			if (side > 0) {
				Bitmap b = Bitmap.createBitmap(side, side * 3 / 4 + 1, Bitmap.Config.ARGB_8888);
				b.eraseColor(name.endsWith(".png") ? Color.BLUE : Color.RED);
				b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		f.setLastModified(time);
		return f;
	}

	@Before
	public void openPicker() throws Exception {
		TestApp.startLoggedIn();
		long now = System.currentTimeMillis() / 1000 * 1000;
		shot = picture(Environment.DIRECTORY_DCIM, "Camera/IMG_0001.jpg", 160, now - 60000);
		saved = picture(Environment.DIRECTORY_PICTURES, "saved.png", 120, now);
		// left out of the list: an empty file and an icon
		picture(Environment.DIRECTORY_PICTURES, "broken.jpg", 0, now);
		picture(Environment.DIRECTORY_PICTURES, "icon.png", 8, now);

		web = WebViewPageTest.openWallet();
		request = WebViewPageTest.send(web, "poco.yuepai.function.uploadpic",
				"{\"max_selection\":1,\"photosize\":640,\"url\":\"http://upload.service.example/mobile_app/upload/goods_image.php\"}");
		PhotoPickerPage picker = TestApp.waitForTop(PhotoPickerPage.class, 3000);
		assertNotNull("the page's request opens the picker", picker);
		list = find(picker, ImagePage.class);
		assertTrue(TestApp.waitFor(() -> list.groups.size() > 0, 5000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

	@Test
	public void chosenPictureGoesBackToThePage() throws Exception {
		ImageRowView row = find(list.listView, ImageRowView.class);
		assertEquals("the two pictures, newest first", 2, row.group.images.size());
		assertEquals(saved.getPath(), row.group.images.get(0).image.image);
		assertEquals(shot.getPath(), row.group.images.get(1).image.image);
		assertEquals(View.INVISIBLE, row.cells[2].getVisibility());

		row.cells[1].performClick();
		assertTrue(TestApp.waitFor(() -> WebViewPageTest.answer(web, request) != null, 10000));
		JSONObject answer = WebViewPageTest.answer(web, request);
		assertEquals("0000", answer.getString("code"));
		assertTrue(answer.getJSONArray("imgs").getJSONObject(0).getString("url").startsWith("http://img.service.example/upload/"));
		assertTrue("the picker closes", TestApp.top() == web);
		byte[] uploaded = null;
		for (BackendServer.Request r : BackendServer.get().requests()) {
			if (r.path.equals("/mobile_app/upload/goods_image.php")) {
				uploaded = r.files.values().iterator().next();
			}
		}
		// the camera shot (160 wide; the other picture is 120) is what went up
		assertEquals(160, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
	}

	@Test
	public void backingOutTellsThePage() throws Exception {
		((android.app.Activity) list.getContext()).onBackPressed();
		assertTrue(TestApp.waitFor(() -> WebViewPageTest.answer(web, request) != null, 5000));
		assertEquals("cancelled", "1001", WebViewPageTest.answer(web, request).getString("code"));
		assertTrue("the picker closes", TestApp.waitFor(() -> TestApp.top() == web, 3000));
	}
}
