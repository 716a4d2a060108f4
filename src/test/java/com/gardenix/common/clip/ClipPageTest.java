package com.gardenix.common.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Image clip, as the upload pages drive ClipPage: a picture of three coloured thirds goes under a
 * square frame; "选取" hands over the framed part at the asked size, and a drag moves what the
 * frame holds (never past the picture's edge).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipPageTest {

	static String picture(Context context) throws Exception {
		Bitmap b = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		for (int x = 100; x < 300; x++) {
			for (int y = 0; y < 100; y++) {
				b.setPixel(x, y, x < 200 ? Color.GREEN : Color.BLUE);
			}
		}
		File f = new File(context.getCacheDir(), "three-thirds.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getAbsolutePath();
	}

	static void tap(View root, String text) {
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				tap(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	static void drag(View page, float dx) {
		long t = SystemClock.uptimeMillis();
		float x = page.getWidth() / 2f;
		float y = page.getHeight() / 3f;
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void returnsTheFramedPartAtTheAskedSize() throws Exception {
		TestApp.start(false);
		Context context = TestApp.main().getContext();
		List<Bitmap> clipped = new ArrayList<Bitmap>();
		ClipPage page = new ClipPage(context);
		page.setRectangleImage(picture(context), 1f, 120);
		page.addOnClipListener(new ClipPage.OnClipListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onClipComplete(Bitmap bitmap) {
				clipped.add(bitmap);
			}
		});
		TestApp.main().popupPage(page);
		assertTrue(TestApp.waitFor(() -> page.getWidth() > 0, 2000));
		TestApp.idle(200);

		// the picture first covers the frame from its middle: the green third
		tap(page, "选取");
		assertEquals(1, clipped.size());
		Bitmap middle = clipped.get(0);
		assertNotNull(middle);
		assertEquals(120, middle.getWidth());
		assertEquals(120, middle.getHeight());
		assertEquals(Color.GREEN, middle.getPixel(60, 60));
		assertEquals(Color.GREEN, middle.getPixel(5, 115));

		// dragged far right, the picture stops with its left edge on the frame: the red third
		drag(page, 5000);
		tap(page, "选取");
		Bitmap left = clipped.get(1);
		assertEquals(Color.RED, left.getPixel(5, 5));
		assertEquals(Color.RED, left.getPixel(114, 114));
	}
}
