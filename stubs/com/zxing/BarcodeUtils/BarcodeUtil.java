/*
 * Stand-in for com.zxing.BarcodeUtils.BarcodeUtil, the QR-code helper the app ships outside its own
 * source. It hands the encoding to the served zxing core (com.google.zxing:core) and only draws the
 * resulting bit matrix into an Android bitmap. Only the member the app calls is here.
 */
package com.zxing.BarcodeUtils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class BarcodeUtil {

	/**
	 * Encodes content as a square QR code of size x size pixels, black on white. withMargin keeps
	 * zxing's white quiet zone around the code; without it the code fills the bitmap. Returns null
	 * for empty content or a size below 1, or when zxing cannot encode the content.
	 */
	public static Bitmap createQRCode(String content, int size, boolean withMargin) {
		if (content == null || content.length() == 0 || size < 1) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, withMargin ? 4 : 0);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
