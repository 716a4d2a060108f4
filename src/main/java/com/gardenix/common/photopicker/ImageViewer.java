package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.gardenix.common.gifview.GifDecoder;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Full-screen pager of images: one page an image, swiped sideways, pinched or dragged to zoom and
 * pan, tapped or long-pressed for the listeners. Local and downloaded images load on two
 * background workers; an image larger than the screen is decoded again bigger once it is shown;
 * GIFs up to 1000x1000 play.
 */
public class ImageViewer extends View {
	final ArrayList items = new ArrayList();
	ViewerImageItem currentItem;
	volatile int currentPageId = -1;
	int maxSize;
	int bitmapWidth;
	int bitmapHeight;
	float scale;
	float lastScale;
	int sampleSize = 1;
	/** The horizontal drag of the page being swiped, and where it stood when the drag began. */
	float pendingOffset;
	float lastOffset;
	final RectF displayRect = new RectF();
	final RectF lastRect = new RectF();
	final RectF animRect = new RectF();
	final Tween animLeft = new Tween();
	final Tween animTop = new Tween();
	final Tween animRight = new Tween();
	final Tween animBottom = new Tween();
	volatile boolean animating;
	Runnable animEndRunnable;
	final Handler handler = new Handler();
	volatile boolean stopped;
	volatile boolean localDecodeRunning;
	volatile boolean remoteDecodeRunning;
	volatile boolean gifPlaying;
	volatile GifDecoder gifDecoder;
	OnLoadListener startListener;
	private OnSwitchListener switchListener;
	View.OnClickListener clickListener;
	View.OnLongClickListener longClickListener;
	boolean longClickEnabled = true;
	private DnImg dnImg = new DnImg();
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float pinchDistance;
	private boolean moved;
	private boolean pinching;
	private int touchSlop;
	private Runnable longPressRunnable = new ViewerLongClickNotifier(this);

	public ImageViewer(Context context) {
		super(context);
		this.init(context);
	}

	public ImageViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context) {
		this.maxSize = Math.max(Utils.getScreenW(), Utils.getScreenH());
		if(this.maxSize <= 0) {
			this.maxSize = 1280;
		}
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.animEndRunnable = new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		};
	}

	/**
	 * Shows the images, starting with the one at index.
	 */
	public void setImages(ImageStore.ImageInfo[] images, int index) {
		this.stopGifPlayback();
		synchronized(this.items) {
			this.items.clear();
			if(images != null) {
				for(int i = 0; i < images.length; ++i) {
					ViewerImageItem item = new ViewerImageItem(this);
					item.imageInfo = images[i];
					item.pageId = i;
					this.items.add(item);
				}
			}
		}
		this.stopped = false;
		if(this.items.size() > 0) {
			this.showPage(Math.max(0, Math.min(index, this.items.size() - 1)));
		}
		this.startDecode();
	}

	/**
	 * The images shown, in order.
	 */
	public ArrayList getImages() {
		ArrayList list = new ArrayList();
		synchronized(this.items) {
			for(int i = 0; i < this.items.size(); ++i) {
				list.add(((ViewerImageItem)this.items.get(i)).imageInfo);
			}
		}
		return list;
	}

	public ImageStore.ImageInfo getCurImage() {
		return this.currentItem != null ? this.currentItem.imageInfo : null;
	}

	public Bitmap getCurBitmap() {
		return this.currentItem != null ? this.currentItem.bitmap : null;
	}

	/**
	 * Where downloaded images are kept (up to 50 MB).
	 */
	public void setDownloadDir(String dir) {
		if(dir != null) {
			this.dnImg = new DnImg(dir, 50L * 1024 * 1024, 2);
		}
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.startListener = listener;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.switchListener = listener;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	/**
	 * Makes page index the shown one: fits its image, tells the listeners, plays it if a GIF.
	 */
	private void showPage(int index) {
		ViewerImageItem item;
		synchronized(this.items) {
			if(index < 0 || index >= this.items.size()) {
				return;
			}
			item = (ViewerImageItem)this.items.get(index);
		}
		this.stopGifPlayback();
		ViewerImageItem old = this.currentItem;
		// A page left behind gives back its big decode; it is read again at screen size.
		if(old != null && old != item && old.bitmap != null && (old.bitmap.getWidth() > this.maxSize || old.bitmap.getHeight() > this.maxSize)) {
			old.bitmap = Utils.scaleBitmap(old.bitmap, this.maxSize);
		}
		this.currentItem = item;
		this.currentPageId = index;
		this.pendingOffset = 0;
		this.lastOffset = 0;
		if(item.bitmap != null) {
			this.bitmapWidth = item.bitmap.getWidth();
			this.bitmapHeight = item.bitmap.getHeight();
			this.fitRect(this.displayRect, (float)item.width, (float)item.height);
			this.scale = this.bitmapWidth > 0 ? this.displayRect.width() / (float)this.bitmapWidth : 1;
			this.lastScale = this.scale;
			this.sampleSize = this.computeSampleSize(this.bitmapWidth, this.bitmapHeight);
			this.lastRect.set(this.displayRect);
			String image = item.imageInfo.image;
			if(image != null && (image.endsWith(".gif") || image.endsWith(".GIF")) && item.width <= 1000 && item.height <= 1000) {
				this.startGif(item.path);
			}
			if(this.startListener != null) {
				this.startListener.onEnd(item.imageInfo, true);
			}
		} else if(this.startListener != null) {
			this.startListener.onStart(item.imageInfo);
			if(item.loaded) {
				this.startListener.onEnd(item.imageInfo, false);
			}
		}
		if(this.switchListener != null) {
			this.switchListener.onSwitch(item.imageInfo, index);
		}
		this.startDecode();
		this.invalidate();
	}

	/**
	 * Starts the workers that are not running.
	 */
	private void startDecode() {
		if(!this.localDecodeRunning) {
			this.localDecodeRunning = true;
			new Thread(new LocalImageDecodeWorker(this)).start();
		}
		if(!this.remoteDecodeRunning) {
			this.remoteDecodeRunning = true;
			new Thread(new RemoteImageDecodeWorker(this)).start();
		}
	}

	boolean isImageCached(String url) {
		return this.dnImg.isCached(url);
	}

	/**
	 * Reads an item's image at screen size (downloading it first when it is a URL) and notes its
	 * full size; null when it cannot be read. Tells the load listener when it is the shown page.
	 */
	Bitmap loadBitmap(ViewerImageItem item) {
		String image = item.imageInfo.image;
		if(image == null) {
			return null;
		}
		String path = image;
		if(image.startsWith("http")) {
			path = this.dnImg.dnFileNoThread(image, new DownloadProgressListener(this, item));
		}
		item.path = path;
		Bitmap bmp = null;
		if(path != null) {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, op);
			bmp = Utils.decodeFile(path, this.maxSize);
			if(bmp != null) {
				// The full size, turned as the bitmap was; it fixes the page's shape at any decode.
				boolean turned = op.outWidth > 0 && (bmp.getWidth() > bmp.getHeight()) != (op.outWidth > op.outHeight);
				item.width = op.outWidth > 0 ? (turned ? op.outHeight : op.outWidth) : bmp.getWidth();
				item.height = op.outHeight > 0 ? (turned ? op.outWidth : op.outHeight) : bmp.getHeight();
				bmp = Utils.scaleBitmap(bmp, this.maxSize, true);
			}
		}
		if(item.pageId == this.currentPageId && this.startListener != null) {
			this.handler.post(new LoadEndNotifier(item.imageInfo, bmp != null));
		}
		return bmp;
	}

	/**
	 * Decodes an image as large as part (0..1) of the memory the app may take allows, at most at
	 * full size.
	 */
	Bitmap decodeBigImage(String path, float part) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, op);
		if(op.outWidth <= 0 || op.outHeight <= 0) {
			return null;
		}
		long budget = (long)(Runtime.getRuntime().maxMemory() * part);
		int size = Math.max(op.outWidth, op.outHeight);
		while(size > this.maxSize && (long)size * size * 4 > budget) {
			size /= 2;
		}
		try {
			return Utils.decodeFile(path, size);
		} catch(OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * The power of two that brings the longer side of w x h down to maxSize.
	 */
	int computeSampleSize(int w, int h) {
		int sample = 1;
		int longer = Math.max(w, h);
		while(longer / sample > this.maxSize) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Sets rect to a w x h image fitted into the view, centred.
	 */
	void fitRect(RectF rect, float w, float h) {
		float vw = this.getWidth() > 0 ? this.getWidth() : Utils.getScreenW();
		float vh = this.getHeight() > 0 ? this.getHeight() : Utils.getScreenH();
		if(w <= 0 || h <= 0 || vw <= 0 || vh <= 0) {
			rect.set(0, 0, 0, 0);
			return;
		}
		float s = Math.min(vw / w, vh / h);
		float dw = w * s;
		float dh = h * s;
		rect.set((vw - dw) / 2, (vh - dh) / 2, (vw + dw) / 2, (vh + dh) / 2);
	}

	/**
	 * Sets rect to where a newly loaded image grows from: its fitted place at half the size.
	 */
	void fitAnimRect(RectF rect, float w, float h) {
		this.fitRect(rect, w, h);
		float cx = rect.centerX();
		float cy = rect.centerY();
		float hw = rect.width() / 4;
		float hh = rect.height() / 4;
		rect.set(cx - hw, cy - hh, cx + hw, cy + hh);
	}

	/**
	 * Moves animRect to target over duration ms on a worker; the view draws animRect meanwhile.
	 */
	void startAnimation(RectF target, int duration) {
		this.animLeft.M1Start(this.animRect.left, target.left, duration);
		this.animTop.M1Start(this.animRect.top, target.top, duration);
		this.animRight.M1Start(this.animRect.right, target.right, duration);
		this.animBottom.M1Start(this.animRect.bottom, target.bottom, duration);
		if(!this.animating) {
			this.animating = true;
			new Thread(new ViewerAnimationRunnable(this)).start();
		}
	}

	/**
	 * Starts reading the frames of a GIF; playback begins when the decoder reports frames.
	 */
	void startGif(String path) {
		this.stopGifPlayback();
		if(path == null) {
			return;
		}
		try {
			GifParseCallback callback = new GifParseCallback(this);
			GifDecoder decoder = new GifDecoder(new FileInputStream(path), callback);
			callback.decoder = decoder;
			this.gifDecoder = decoder;
			if(this.startListener != null) {
				this.handler.post(new ViewerStartNotifier(this));
			}
			decoder.start();
		} catch(Exception e) {
			this.gifDecoder = null;
		}
	}

	void startGifPlayback() {
		if(!this.gifPlaying && this.gifDecoder != null) {
			this.gifPlaying = true;
			new Thread(new GifPlaybackRunnable(this)).start();
		}
	}

	/**
	 * Drops the decoder; the playback worker ends when it sees that.
	 */
	void stopGifPlayback() {
		this.gifDecoder = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ViewerImageItem item = this.currentItem;
		if(item != null && item.bitmap != null) {
			this.fitRect(this.displayRect, (float)item.width, (float)item.height);
			this.scale = this.bitmapWidth > 0 ? this.displayRect.width() / (float)this.bitmapWidth : 1;
			this.lastRect.set(this.displayRect);
		}
		new Thread(new ViewerRefreshTask(this)).start();
	}

	@Override
	protected void onDetachedFromWindow() {
		this.stopped = true;
		this.stopGifPlayback();
		this.handler.removeCallbacks(this.longPressRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(this.stopped) {
			this.stopped = false;
			this.startDecode();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		int h = this.getHeight();
		ViewerImageItem item = this.currentItem;
		if(item == null) {
			return;
		}
		this.drawItem(canvas, item, this.animating ? this.animRect : this.displayRect, this.pendingOffset, w, h);
		if(this.pendingOffset != 0) {
			// The neighbour comes in from the side the page leaves.
			int next = this.pendingOffset < 0 ? this.currentPageId + 1 : this.currentPageId - 1;
			ViewerImageItem other = null;
			synchronized(this.items) {
				if(next >= 0 && next < this.items.size()) {
					other = (ViewerImageItem)this.items.get(next);
				}
			}
			if(other != null) {
				float off = this.pendingOffset < 0 ? this.pendingOffset + w : this.pendingOffset - w;
				if(other.bitmap != null && other.bounds.isEmpty()) {
					this.fitRect(other.bounds, (float)other.width, (float)other.height);
				}
				this.drawItem(canvas, other, other.bounds, off, w, h);
			}
		}
	}

	private void drawItem(Canvas canvas, ViewerImageItem item, RectF rect, float offset, int w, int h) {
		Bitmap bmp = item.bitmap;
		if(bmp != null && !bmp.isRecycled()) {
			canvas.save();
			canvas.translate(offset, 0);
			canvas.drawBitmap(bmp, null, rect, this.paint);
			canvas.restore();
		} else {
			item.indicator.draw(canvas, (int)(w / 2 + offset), h / 2);
		}
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Whether the shown image is bigger than its fitted size.
	 */
	private boolean zoomed() {
		return this.displayRect.width() > this.lastRect.width() + 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = this.lastX = event.getX();
			this.downY = this.lastY = event.getY();
			this.moved = false;
			this.pinching = false;
			this.lastOffset = this.pendingOffset;
			this.handler.postDelayed(this.longPressRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if(event.getPointerCount() == 2 && this.currentItem != null && this.currentItem.bitmap != null) {
				this.pinching = true;
				this.moved = true;
				this.handler.removeCallbacks(this.longPressRunnable);
				this.pinchDistance = distance(event);
				this.lastScale = this.scale;
				this.pendingOffset = 0;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(this.pinching && event.getPointerCount() >= 2) {
				float d = distance(event);
				if(this.pinchDistance > 0 && this.bitmapWidth > 0) {
					float fitScale = this.lastRect.width() / (float)this.bitmapWidth;
					float s = Math.max(fitScale, Math.min(this.lastScale * d / this.pinchDistance, fitScale * 4));
					float cx = this.displayRect.centerX();
					float cy = this.displayRect.centerY();
					float hw = this.bitmapWidth * s / 2;
					float hh = this.bitmapHeight * s / 2;
					this.displayRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
					this.scale = s;
					this.keepInView();
					this.invalidate();
				}
			} else if(!this.pinching) {
				float dx = event.getX() - this.lastX;
				float dy = event.getY() - this.lastY;
				if(!this.moved && (Math.abs(event.getX() - this.downX) > this.touchSlop || Math.abs(event.getY() - this.downY) > this.touchSlop)) {
					this.moved = true;
					this.handler.removeCallbacks(this.longPressRunnable);
				}
				if(this.moved) {
					if(this.zoomed()) {
						this.displayRect.offset(dx, dy);
						this.keepInView();
					} else {
						this.pendingOffset += dx;
					}
					this.invalidate();
				}
				this.lastX = event.getX();
				this.lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			this.handler.removeCallbacks(this.longPressRunnable);
			if(!this.moved) {
				this.handler.post(new ViewerClickNotifier(this));
			} else if(this.pendingOffset != 0) {
				float limit = this.getWidth() / 4f;
				int page = this.currentPageId;
				if(this.pendingOffset < -limit && page + 1 < this.items.size()) {
					this.showPage(page + 1);
				} else if(this.pendingOffset > limit && page > 0) {
					this.showPage(page - 1);
				}
				this.pendingOffset = 0;
				this.invalidate();
			}
			this.pinching = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			this.handler.removeCallbacks(this.longPressRunnable);
			this.pendingOffset = 0;
			this.pinching = false;
			this.invalidate();
			break;
		}
		return true;
	}

	/**
	 * Keeps a zoomed image covering the view where it is big enough to, centred where not.
	 */
	private void keepInView() {
		float w = this.getWidth();
		float h = this.getHeight();
		RectF r = this.displayRect;
		float dx = 0;
		float dy = 0;
		if(r.width() <= w) {
			dx = (w - r.width()) / 2 - r.left;
		} else if(r.left > 0) {
			dx = -r.left;
		} else if(r.right < w) {
			dx = w - r.right;
		}
		if(r.height() <= h) {
			dy = (h - r.height()) / 2 - r.top;
		} else if(r.top > 0) {
			dy = -r.top;
		} else if(r.bottom < h) {
			dy = h - r.bottom;
		}
		r.offset(dx, dy);
	}

	/**
	 * Tells the load listener, on the UI thread, how loading the shown page ended.
	 */
	private class LoadEndNotifier implements Runnable {
		private final ImageStore.ImageInfo info;
		private final boolean success;

		LoadEndNotifier(ImageStore.ImageInfo info, boolean success) {
			this.info = info;
			this.success = success;
		}

		@Override
		public void run() {
			if(startListener != null && currentItem != null && currentItem.imageInfo == this.info) {
				startListener.onEnd(this.info, this.success);
			}
		}
	}

	/**
	 * A value moving from begin to end over a duration, slowing towards the end.
	 */
	static class Tween {
		private float begin;
		private float end;
		private long startTime;
		private int duration;

		synchronized void M1Start(float begin, float end, int duration) {
			this.begin = begin;
			this.end = end;
			this.duration = duration;
			this.startTime = SystemClock.uptimeMillis();
		}

		synchronized float M1GetPos() {
			long t = SystemClock.uptimeMillis() - this.startTime;
			if(this.duration <= 0 || t >= this.duration) {
				return this.end;
			}
			float f = t / (float)this.duration;
			f = 1 - (1 - f) * (1 - f);
			return this.begin + (this.end - this.begin) * f;
		}

		synchronized boolean M1IsFinish() {
			return SystemClock.uptimeMillis() - this.startTime >= this.duration;
		}
	}

	/**
	 * Load events for one image: onStart, then zero or more onProgress, then onEnd with the outcome.
	 */
	public interface OnLoadListener {
	   void onStart(ImageStore.ImageInfo info);

	   void onProgress(int current, int total);

	   void onEnd(ImageStore.ImageInfo info, boolean success);
	}

	/**
	 * Reports the image now shown and its index in the viewer's list.
	 */
	public interface OnSwitchListener {
	   void onSwitch(ImageStore.ImageInfo info, int index);
	}
}
