package com.gardenix.common.gifview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One decoded GIF frame and the time in milliseconds it stays on screen. The picture is kept as
 * an ARGB_4444 bitmap, or compressed to JPG or PNG bytes and decoded again on each getImage, as
 * the GifResource cache format says.
 */
public class GifDecoderFrame {
	public int delay;
	private Bitmap image;
	private byte[] data;

	GifDecoderFrame(Bitmap bitmap, int delay, int cacheFormat) {
		this.delay = delay;
		if (cacheFormat == GifResource.FORMAT_BITMAP4444) {
			image = bitmap.copy(Bitmap.Config.ARGB_4444, false);
		} else {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			bitmap.compress(cacheFormat == GifResource.FORMAT_JPG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
			data = out.toByteArray();
		}
	}

	public Bitmap getImage() {
		if (image != null) {
			return image;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
