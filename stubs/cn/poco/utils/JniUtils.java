/*
 * Stand-in for cn.poco.utils.JniUtils, the product's native library (no registry serves it).
 * imgFilter checks the image in Java. The string and message-key calls hold no key and read none of
 * the native library's output: encryptStr only wraps the text in a marked hex form that decryptStr
 * reads back (an empty text stays empty, so a blank uid is saved blank); anything else goes through
 * decryptStr unchanged. getMsgKey is a plain MD5 of its input.
 */
package cn.poco.utils;

import android.graphics.BitmapFactory;

import java.io.File;
import java.security.MessageDigest;

public class JniUtils {
	private static final String MARK = "standin-hex:";
	/** Sides under this many pixels are icons or thumbnails, not photos to pick. */
	private static final int MIN_SIDE = 16;

	/** True when the file is to be left out of the picker: missing, empty, not a readable image, or tiny. */
	public static boolean imgFilter(String path) {
		if (path == null) {
			return true;
		}
		File file = new File(path);
		if (!file.isFile() || file.length() == 0) {
			return true;
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, op);
		return op.outWidth < MIN_SIDE || op.outHeight < MIN_SIDE;
	}

	public static String encryptStr(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		StringBuilder sb = new StringBuilder(MARK);
		try {
			for (byte b : str.getBytes("UTF-8")) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			return str;
		}
		return sb.toString();
	}

	public static String decryptStr(String str) {
		if (str == null || !str.startsWith(MARK) || (str.length() - MARK.length()) % 2 != 0) {
			return str;
		}
		String hex = str.substring(MARK.length());
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return str;
			}
			data[i] = (byte) ((hi << 4) | lo);
		}
		try {
			return new String(data, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return str;
		}
	}

	public static String getMsgKey(String str) {
		if (str == null) {
			return null;
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
