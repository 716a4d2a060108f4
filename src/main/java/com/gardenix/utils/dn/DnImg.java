/*
 * Extends DnFile with bitmap loading: an image is downloaded or taken from its cache file, then
 * decoded with sampling and scaled so its longer side fits maxSize. Async results go through
 * ImgDownloadListener, which decodes on the worker thread and posts callbacks to the main thread
 * through mainHandler. The cache-listener variant first delivers any cached copy through onCache,
 * then downloads again. The ImageLoadListener, CallBack and OutListener overloads only adapt
 * OnDnImgListener to other callback shapes.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnImg extends DnFile {
	/**
	 * Bound to the main looper; every posted result and progress callback runs there.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One-thread executor for DnImgCacheTask jobs, created on first use and cleared by stopAll.
	 */
	private ExecutorService executor = null;

	public DnImg() {
	}

	public DnImg(String cachePath, long maxCacheSize, int threadCount) {
		super(cachePath, maxCacheSize, threadCount);
	}

	private Bitmap drawScaled(Bitmap src, int w, int h, Bitmap.Config config) {
		// Bitmap.createBitmap rejects zero sizes, which scaleToFit can produce for very thin
		// images: 1000x1 scaled to 100 wide gives height 0.
		if (w < 1) {
			w = 1;
		}

		if (h < 1) {
			h = 1;
		}

		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
		canvas.drawBitmap(src, (Rect) null, new Rect(0, 0, w, h), (Paint) null);
		return bitmap;
	}

	/**
	 * Returns src untouched only when scaleSmaller is set and both sides are under maxSize.
	 * Otherwise it redraws src with the longer side equal to maxSize, keeping the aspect ratio.
	 * Example: 800x400 with maxSize 400 gives ratio 2.0, width 400 and height 200. A side equal to
	 * maxSize still counts as too large.
	 */
	private Bitmap scaleToFit(Bitmap src, int maxSize, Bitmap.Config config, boolean scaleSmaller) {
		int w = src.getWidth();
		int h = src.getHeight();
		if (scaleSmaller && w < maxSize && h < maxSize) {
			return src;
		} else {
			float ratio = (float) w / (float) h;
			int newWidth;
			int newHeight;
			if (ratio < 1.0F) {
				newWidth = (int) ((float) maxSize * ratio);
				newHeight = maxSize;
			} else {
				newWidth = maxSize;
				newHeight = (int) ((float) maxSize / ratio);
			}

			return this.drawScaled(src, newWidth, newHeight, config);
		}
	}

	/**
	 * Decodes in two passes. The first reads only the bounds; the second decodes with inSampleSize
	 * set to the integer ratio of the longer side to maxSize, so 3000x2000 with maxSize 500 asks
	 * for 6. The result then goes through scaleToFit. Returns null when the file cannot be
	 * decoded.
	 */
	final Bitmap decodeSampled(String path, int maxSize, Bitmap.Config config) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Config.ARGB_8888;
		BitmapFactory.decodeFile(path, options);
		int maxSourceSize = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
		if (maxSourceSize > maxSize) {
			// Math.max keeps the divisor at least 1 when maxSize is 0 or negative.
			options.inSampleSize = maxSourceSize / Math.max(maxSize, 1);
		}

		options.inJustDecodeBounds = false;
		Bitmap loadBitmap = BitmapFactory.decodeFile(path, options);
		if (loadBitmap != null) {
			// With no config given, PNGs get ARGB_8888, which keeps alpha, and other formats get
			// RGB_565.
			if (config == null) {
				if (options.outMimeType != null && options.outMimeType.equals("image/png")) {
					config = Config.ARGB_8888;
				} else {
					config = Config.RGB_565;
				}
			}

			bitmap = this.scaleToFit(loadBitmap, maxSize, config, true);
		}

		return bitmap;
	}

	public Bitmap dnImg(String url, int maxSize) {
		return this.dnImg(url, maxSize, (Config) null);
	}

	/**
	 * Synchronous: uses the cached file or downloads it on the calling thread, then decodes it.
	 * Returns null for a null URL, a failed download or an undecodable file. Downloads made here
	 * are not added to the trim list.
	 */
	public Bitmap dnImg(String url, int maxSize, Bitmap.Config config) {
		Object bitmap = null;
		if (url != null) {
			String path = this.buildCachePath(url);
			if (this.isCached(url)) {
				bitmap = this.decodeSampled(path, maxSize, config);
			} else {
				DnReq req = new DnReq(url, path);
				if (req.dnFile()) {
					bitmap = this.decodeSampled(path, maxSize, config);
				}
			}
		}

		return (Bitmap) bitmap;
	}

	/**
	 * Passing an OnDnImgCacheListener selects this overload over the OnDnImgListener one, since it
	 * is the more specific type.
	 */
	public void dnImg(String url, int maxSize, OnDnImgCacheListener listener) {
		this.dnImg(url, maxSize, (Bitmap.Config) null, listener);
	}

	public void dnImg(String url, int maxSize, OnDnImgListener listener) {
		this.dnImg(url, maxSize, (Bitmap.Config) null, listener);
	}

	/**
	 * Also stops the cache-first executor, interrupting a running DnImgCacheTask, which may then
	 * skip its download.
	 */
	public void stopAll() {
		super.stopAll();
		if (this.executor != null) {
			this.executor.shutdown();
			this.executor.shutdownNow();
			this.executor = null;
		}

	}

	/**
	 * Queues a DnImgCacheTask on the one-thread executor, so cache-first requests start one at a
	 * time; each then hands its download to DnFile's pools.
	 */
	public void dnImg(String url, int maxSize, Bitmap.Config config, OnDnImgCacheListener listener) {
		if (url == null) {
			// A null URL calls onFinish at once on the calling thread, not the main thread.
			listener.onFinish(url, (String) null, (Bitmap) null);
		} else {
			if (this.executor == null) {
				this.executor = Executors.newFixedThreadPool(1);
			}

			this.executor.submit(new DnImgCacheTask(this, url, maxSize, config, listener));
		}

	}
	
	public void dnImg(String url, int maxSize, Bitmap.Config config, OnDnImgListener listener) {
		if (url == null) {
			listener.onFinish(url, (String) null, (Bitmap) null);
		} else {
			// Wraps the listener so the file is decoded on the pool thread and the bitmap is
			// delivered on the main thread.
			this.dnFile(url, new ImgDownloadListener(this, listener, maxSize, config));
		}

	}

	/** Downloads for a listener that wants a drawable (null when the download failed). */
	public void dnImg(String url, int maxSize, final ImageLoadListener listener) {
		this.dnImg(url, maxSize, (Bitmap.Config) null, new OnDnImgListener() {
			public void onFinish(String url, String path, Bitmap bitmap) {
				listener.onImageLoad(url, bitmap != null ? new BitmapDrawable(bitmap) : null);
			}

			public void onProgress(String url, int progress, int total) {
			}
		});
	}

	/** Downloads for a listener told a result code: 0 with the bitmap, -1 when none came. */
	public void dnImg(String url, int maxSize, final CallBack listener) {
		this.dnImg(url, maxSize, (Bitmap.Config) null, new OnDnImgListener() {
			public void onFinish(String url, String path, Bitmap bitmap) {
				listener.onResult(bitmap, url, bitmap != null ? 0 : -1);
			}

			public void onProgress(String url, int progress, int total) {
			}
		});
	}

	public void dnImg(String url, int maxSize, final OutListener listener) {
		this.dnImg(url, maxSize, (Bitmap.Config) null, new OnDnImgListener() {
			public void onFinish(String url, String path, Bitmap bitmap) {
				// path is null when the download failed; when only decoding failed, path is set
				// and bitmap is null.
				listener.loadImgFinish(bitmap, path);
			}

			public void onProgress(String url, int progress, int total) {
			}
		});
	}

	public interface ImageLoadListener {
		void onImageLoad(Object url, Drawable drawable);
	}

	public interface CallBack {
		void onResult(Bitmap bitmap, String url, int resultCode);
	}

	public interface OutListener {
		void loadImgFinish(Bitmap bitmap, String path);
	}

	/**
	 * onFinish gets a null bitmap on failure; path is null when the download itself failed.
	 */
	public interface OnDnImgListener {
		void onFinish(String url, String path, Bitmap bitmap);

		void onProgress(String url, int progress, int total);
	}
	
	/**
	 * onCache can fire before onFinish with the bitmap of a previously cached file; it is skipped
	 * when no cached file exists.
	 */
	public interface OnDnImgCacheListener extends OnDnImgListener {
		void onCache(String url, String path, Bitmap bitmap);
	}
}
