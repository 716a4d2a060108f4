package com.gardenix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Common helpers: screen metrics and design-unit scaling (the designs are drawn 720 px wide and
 * 1280 px high), storage paths, network state, app version, drawables, input method, files and
 * bitmaps. {@link #init(Activity)} is called once by Main before any page is built.
 */
public class Utils {
	/** Width of the design the layout numbers are taken from. */
	private static final int DESIGN_W = 720;
	/** Height of the design, for {@link #getRealPixel_h(int)}. */
	private static final int DESIGN_H = 1280;

	private static Context sContext;
	private static int sScreenW;
	private static int sScreenH;
	public static float sDensity = 1.0f;
	public static int sDensityDpi = DisplayMetrics.DENSITY_DEFAULT;
	/** Screen width in design units (720 on a portrait screen). */
	public static int sRelativeScreenW = DESIGN_W;
	/** Screen height in design units. */
	public static int sRelativeScreenH = DESIGN_H;

	public static void init(Activity activity) {
		sContext = activity.getApplicationContext();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		setMetrics(dm);
	}

	private static void setMetrics(DisplayMetrics dm) {
		sScreenW = dm.widthPixels;
		sScreenH = dm.heightPixels;
		sDensity = dm.density;
		sDensityDpi = dm.densityDpi;
		int shortSide = Math.min(sScreenW, sScreenH);
		if (shortSide > 0) {
			sRelativeScreenW = Math.round(sScreenW * (float) DESIGN_W / shortSide);
			sRelativeScreenH = Math.round(sScreenH * (float) DESIGN_W / shortSide);
		}
	}

	/** The short side of the screen, which the 720-wide design is laid over. */
	private static int baseWidth() {
		if (sScreenW <= 0 || sScreenH <= 0) {
			// Not initialised yet: the system display metrics stand in.
			setMetrics(Resources.getSystem().getDisplayMetrics());
		}
		return Math.min(sScreenW, sScreenH);
	}

	public static int getScreenW() {
		return sScreenW;
	}

	public static int getScreenH() {
		return sScreenH;
	}

	/** Design px (720 wide) to screen px, cut down to a whole pixel. */
	public static int getRealPixel(int px) {
		return (int) (px * (long) baseWidth() / DESIGN_W);
	}

	/** Design px (720 wide) to screen px, rounded; a non-zero size keeps at least one pixel. */
	public static int getRealPixel2(int px) {
		int real = Math.round(px * (float) baseWidth() / DESIGN_W);
		if (real == 0 && px != 0) {
			real = px > 0 ? 1 : -1;
		}
		return real;
	}

	/** Design px (1280 high) to screen px by the screen height. */
	public static int getRealPixel_h(int px) {
		baseWidth();
		return Math.round(px * (float) Math.max(sScreenW, sScreenH) / DESIGN_H);
	}

	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** The app's own files folder, which other apps cannot write, unlike the sdcard. */
	public static String getFilesPath() {
		return sContext.getFilesDir().getPath();
	}

	/** Free bytes on the sdcard. */
	public static long getSdcardAvaiableSize() {
		try {
			StatFs stat = new StatFs(getSdcardPath());
			return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
		} catch (Exception e) {
			return 0;
		}
	}

	/** Free space on the sdcard in MB. */
	public static long getAvailaleSize() {
		return getSdcardAvaiableSize() / (1024 * 1024);
	}

	/** The chat and message database folder of a user. */
	public static String buildDbDir(String uid) {
		if (uid == null || uid.length() == 0) {
			return null;
		}
		return getSdcardPath() + "/YYSeller/appdata/user/" + uid;
	}

	public static boolean isWifi() {
		return isWifi(sContext);
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean hasNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The versionName of the installed app, as the manifest gives it (e.g. "3.2.0_r1"). */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info.versionName != null) {
				return info.versionName;
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** The version without the part after the numbers (e.g. "3.2.0_r1" gives "3.2.0"). */
	public static String getAppVersionNoSuffix(Context context) {
		String ver = getAppVersion(context);
		int i = 0;
		while (i < ver.length() && (Character.isDigit(ver.charAt(i)) || ver.charAt(i) == '.')) {
			i++;
		}
		ver = ver.substring(0, i);
		while (ver.endsWith(".")) {
			ver = ver.substring(0, ver.length() - 1);
		}
		return ver;
	}

	public static String get_machine_imei() {
		return sContext == null ? null : DeviceIdentify.IMEI(sContext);
	}

	/** A message box with an OK button; shown on the UI thread. Without an activity a toast shows it. */
	public static void msgBox(final Context context, final String msg) {
		if (context == null) {
			return;
		}
		Runnable show = new Runnable() {
			@Override
			public void run() {
				if (context instanceof Activity) {
					if (((Activity) context).isFinishing()) {
						return;
					}
					AlertDialog dlg = new AlertDialog.Builder(context).create();
					dlg.setMessage(msg);
					dlg.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (android.content.DialogInterface.OnClickListener) null);
					dlg.show();
				} else {
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}

	public static void hideInput(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		if (imm != null && focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Hides the soft keyboard of the window the view is in. */
	public static void hideInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showInput(View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static Object callMethod(Object obj, String method, Object... params) {
		return Reflect.callMethod(obj, method, params);
	}

	// ---- drawables and colours ----

	/** Pressed (or selected) shows the second drawable, every other state the first. */
	public static StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
		Resources res = context.getResources();
		Drawable normal = idNormal == -1 ? null : res.getDrawable(idNormal);
		Drawable pressed = idPressed == -1 ? null : res.getDrawable(idPressed);
		return newSelector(context, normal, pressed);
	}

	public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed) {
		return newSelector(context, normal, pressed, null, null);
	}

	/** Drawables in the order normal, pressed, focused, disabled. */
	public static StateListDrawable newSelector(Context context, Drawable[] drawables) {
		Drawable[] d = new Drawable[4];
		if (drawables != null) {
			System.arraycopy(drawables, 0, d, 0, Math.min(4, drawables.length));
		}
		return newSelector(context, d[0], d[1], d[2], d[3]);
	}

	/**
	 * Normal, pressed, focused (or selected) and disabled drawables; a null one is left out, so its
	 * state shows the normal drawable.
	 */
	public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
		StateListDrawable bg = new StateListDrawable();
		// The first matching entry wins, so the special states come before the plain ones.
		if (pressed != null) {
			bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
			bg.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, pressed);
		}
		if (focused != null) {
			bg.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, focused);
			bg.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, focused);
		}
		if (normal != null) {
			bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		}
		if (unable != null) {
			bg.addState(new int[] { -android.R.attr.state_enabled }, unable);
		}
		if (normal != null) {
			bg.addState(new int[] {}, normal);
		}
		return bg;
	}

	/** Text colours: pressed, selected or focused use the second colour, all else the first. */
	public static ColorStateList createColorStateList(int normal, int pressed) {
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_selected },
				new int[] { android.R.attr.state_focused },
				new int[] {} };
		return new ColorStateList(states, new int[] { pressed, pressed, pressed, normal });
	}

	/** A rounded rectangle with a fill and a stroke. */
	public static GradientDrawable getGradientDrawable(int color, float radius, int strokeWidth, int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}

	// ---- bitmaps ----

	/** Degrees the jpg must be turned by, from its EXIF orientation (0 when none). */
	public static int getJpgRotation(String path) {
		if (path == null) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Decodes an image file subsampled by the largest power of two that keeps its longer side at
	 * least size (size <= 0: full size), turned upright by its EXIF rotation. Null when it cannot be
	 * read.
	 */
	public static Bitmap decodeFile(String path, int size) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, op);
		if (op.outWidth <= 0 || op.outHeight <= 0) {
			return null;
		}
		int longer = Math.max(op.outWidth, op.outHeight);
		int sample = 1;
		if (size > 0) {
			while (longer / (sample * 2) >= size) {
				sample *= 2;
			}
		}
		op = new BitmapFactory.Options();
		op.inSampleSize = sample;
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeFile(path, op);
		} catch (OutOfMemoryError e) {
			op.inSampleSize = sample * 2;
			bmp = BitmapFactory.decodeFile(path, op);
		}
		if (bmp == null) {
			return null;
		}
		int rotation = getJpgRotation(path) % 360;
		if (rotation != 0) {
			Matrix m = new Matrix();
			m.postRotate(rotation);
			Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
			if (rotated != bmp) {
				bmp.recycle();
				bmp = rotated;
			}
		}
		return bmp;
	}

	/** Scales so the longer side is size, keeping the aspect ratio. */
	public static Bitmap scaleBitmap(Bitmap bmp, int size) {
		return scaleBitmap(bmp, size, false);
	}

	/** As {@link #scaleBitmap(Bitmap, int)}; recycle frees the source once a new bitmap is made. */
	public static Bitmap scaleBitmap(Bitmap bmp, int size, boolean recycle) {
		if (bmp == null || size <= 0 || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
			return bmp;
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float scale = size / (float) Math.max(w, h);
		int nw = Math.max(1, Math.round(w * scale));
		int nh = Math.max(1, Math.round(h * scale));
		if (nw == w && nh == h) {
			return bmp;
		}
		Bitmap out = Bitmap.createScaledBitmap(bmp, nw, nh, true);
		if (recycle && out != bmp) {
			bmp.recycle();
		}
		return out;
	}

	/**
	 * The longest side an output photo may have: an ARGB bitmap of that size and its scaled copy
	 * must fit in a quarter of the heap, and it is never more than twice the screen's longer side.
	 */
	public static int getMaxOutputPhotoSize() {
		long heap = Runtime.getRuntime().maxMemory();
		int byMemory = (int) Math.sqrt(heap / 4 / (4 * 2));
		baseWidth();
		int byScreen = Math.max(sScreenW, sScreenH) * 2;
		int size = byScreen > 0 ? Math.min(byMemory, byScreen) : byMemory;
		return size;
	}

	/** Writes the bitmap as a jpg into the cache folder; the path, or null when it failed. */
	public static String saveTempImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(getSdcardPath() + "/YYSeller/appdata/cache");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
				+ (int) (Math.random() * 10000) + ".jpg";
		File file = new File(dir, name);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
				out.close();
				out = null;
				file.delete();
				return null;
			}
			out.close();
			out = null;
			return file.getPath();
		} catch (IOException e) {
			file.delete();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// ---- strings and files ----

	/** Lower-case hex MD5 of the string's UTF-8 bytes. */
	public static String md5sum(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] getBytesFromInputStream(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static String readFileToString(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return new String(getBytesFromInputStream(in), "UTF-8");
		} finally {
			in.close();
		}
	}

	/** Deletes a file or a folder with all it holds; IOException when something stays. */
	public static void delDir(String path) throws IOException {
		if (path == null) {
			return;
		}
		delFile(new File(path));
	}

	private static void delFile(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delFile(child);
			}
		}
		if (!file.delete() && file.exists()) {
			throw new IOException("cannot delete " + file);
		}
	}

	/** Moves a file or folder to dst, replacing what stood there; copies and deletes where a rename fails. */
	public static boolean fileMove(String src, String dst) throws IOException {
		File from = new File(src);
		if (!from.exists()) {
			return false;
		}
		File to = new File(dst);
		delFile(to);
		File parent = to.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (from.renameTo(to)) {
			return true;
		}
		copy(from, to);
		delFile(from);
		return true;
	}

	private static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			File[] children = from.listFiles();
			if (children != null) {
				for (File child : children) {
					copy(child, new File(to, child.getName()));
				}
			}
			return;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/** Deletes the downloaded web resources, which belong to one app version. */
	public static void clearWebCacheFolder(Context context) {
		try {
			delDir(context.getFilesDir().getPath() + "/YYSeller/appdata/webcache");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Asks the media scanner to add the file, so it shows in the gallery. */
	public static void fileScan(Context context, String path) {
		if (context == null || path == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	/**
	 * A Location at the given point; the fields of src (time, accuracy, provider...) are kept when
	 * one is given.
	 */
	public static Location AMapToLocation(Location src, double lat, double lng) {
		Location loc = src != null ? new Location(src) : new Location("lbs");
		if (src == null) {
			loc.setTime(System.currentTimeMillis());
		}
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		return loc;
	}
}
