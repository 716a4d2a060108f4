/*
 * An image carousel view that holds a list of image items, each with either a remote URL or a
 * local path, shows the item at currentIndex, and slides between items using a snapshot animation.
 * next, prev and setImages all go through getImageBitmap. On a cache hit it decodes stored JPEG
 * bytes. On a miss it queues decode requests for the current and following item and starts
 * background threads. Bitmaps handed to onBitmapLoaded are cached but shown only if their index is
 * still current. The bitmap cache and the load queue are shared with those threads, so each is
 * locked on its own list.
 */
package com.gardenix.index;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gardenix.utils.ImageUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;

import java.util.ArrayList;

public class ImgScroller extends FrameLayout {

    public interface OnImageSwitchListener {
	void onSwitch(int i, int index);
    }

    int width;
    OnClickListener clickListener;
    private ImageView imageView;
    private ProgressBar progressBar;
    boolean touchLocked;
    ImageView snapshotView;
    private FrameLayout container;
    boolean animating;
    private OnImageSwitchListener switchListener;
    int imageWidth = 640;
    int currentIndex = 0;
    DnFile downloader;
    boolean playing;
    int interval;
    Handler handler;
    /**
     * Holds ImgScrollerImageItem objects in display order; setImages and addImages set exactly one
     * of url or localPath on each.
     */
    ArrayList images;
    boolean interceptDisallowed;
    Runnable autoPlayRunnable = new ImgScrollerAutoPlayTask(this);
    /**
     * Holds ImgScrollerCacheEntry objects with JPEG bytes, oldest first and at most three; every
     * access locks on this list.
     */
    private ArrayList bitmapCache;
    boolean loadingBitmap;
    private Runnable bitmapLoadRunnable = new ImgScrollerLoadTask(this);
    boolean closed;
    /**
     * Set before the queue thread starts, so further loadImage calls start no second thread while
     * it stays true.
     */
    boolean loaderRunning;
    /**
     * Holds pending ImgScrollerDecodeRequest objects, at most three, oldest at index 0.
     */
    ArrayList loadQueue;
    private Runnable queueLoadRunnable = new ImgScrollerDecodeTask(this);
    private OnTouchListener touchListener = new ImgScrollerTouchListener(this);

    public ImgScroller(Context context) {
	super(context);
	this.downloader = new DnFile();
	this.playing = false;
	this.interval = 4000;
	this.handler = new Handler();
	this.images = new ArrayList();
	this.interceptDisallowed = false;
	this.bitmapCache = new ArrayList();
	this.loadingBitmap = false;
	this.closed = false;
	this.loaderRunning = false;
	this.loadQueue = new ArrayList();
	this.init(context);
    }

    public ImgScroller(Context context, AttributeSet attributeset) {
	super(context, attributeset);
	this.downloader = new DnFile();
	this.playing = false;
	this.interval = 4000;
	this.handler = new Handler();
	this.images = new ArrayList();
	this.interceptDisallowed = false;
	this.bitmapCache = new ArrayList();
	this.loadingBitmap = false;
	this.closed = false;
	this.loaderRunning = false;
	this.loadQueue = new ArrayList();
	this.init(context);
    }

    public ImgScroller(Context context, AttributeSet attributeset, int defStyle) {
	super(context, attributeset, defStyle);
	this.downloader = new DnFile();
	this.playing = false;
	this.interval = 4000;
	this.handler = new Handler();
	this.images = new ArrayList();
	this.interceptDisallowed = false;
	this.bitmapCache = new ArrayList();
	this.loadingBitmap = false;
	this.closed = false;
	this.loaderRunning = false;
	this.loadQueue = new ArrayList();
	this.init(context);
    }

    /**
     * Finds the entry for this exact item by reference, not by URL. Each hit decodes a new Bitmap
     * from the stored bytes. The result is null for a null item, a miss, or an entry without data.
     */
    private Bitmap getCachedBitmap(ImgScrollerImageItem imageitem) {
	Bitmap bitmap = null;
	if (imageitem != null) {
	    synchronized (this.bitmapCache) {
		int i = 0;
		while (true) {
		    if (i < this.bitmapCache.size()) {
			ImgScrollerCacheEntry cached = (ImgScrollerCacheEntry) this.bitmapCache.get(i);
			if (cached.item != imageitem || cached.data == null) {
			    i++;
			    continue;
			}
			bitmap = BitmapFactory.decodeByteArray(cached.data, 0,
				cached.data.length);
			break;
		    }
		    break;
		}
	    }
	}
	return bitmap;
    }

    /**
     * Wraps to the start: with 3 images and currentIndex 2 it queues index 0. With a single image
     * it re-queues the current item, which loadImage moves to the tail. Needs a non-empty list,
     * which getImageBitmap's bounds check ensures.
     */
    private void preloadNext() {
	int i = (this.currentIndex + 1) % this.images.size();
	this.loadImage((ImgScrollerImageItem) this.images.get(i), i);
    }

    /**
     * Child order sets the stacking. The progress bar sits under the image view, so it shows while
     * no bitmap is set. The snapshot view is added after the container, so the outgoing image
     * draws on top during a slide.
     */
    private void init(Context context) {
	this.setBackgroundColor(-5658199);
	LayoutParams layoutparams = new LayoutParams(-1, -1);
	this.container = new FrameLayout(context);
	this.addView(this.container, layoutparams);
	this.container.setClickable(true);
	this.container.setOnTouchListener(this.touchListener);
	layoutparams = new LayoutParams(Utils.getRealPixel2(30),
		Utils.getRealPixel2(30));
	layoutparams.gravity = Gravity.CENTER;
	this.progressBar = new ProgressBar(context);
	this.container.addView(this.progressBar, layoutparams);
	layoutparams = new LayoutParams(-1, -1);
	this.imageView = new ImageView(context);
	this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	this.container.addView(this.imageView, layoutparams);
	layoutparams = new LayoutParams(-1, -1);
	this.snapshotView = new ImageView(context);
	this.addView(this.snapshotView, layoutparams);
    }

    /**
     * Stores quality-90 JPEG bytes instead of the bitmap. Encoding runs outside the lock; only the
     * duplicate check and the insertion are locked. A second entry for the same item is dropped,
     * and a fourth entry evicts the oldest.
     */
    private void cacheBitmap(Bitmap bitmap, ImgScrollerImageItem imageitem) {
	if (bitmap != null && imageitem != null) {
	    ImgScrollerCacheEntry cached = new ImgScrollerCacheEntry(this);
	    cached.item = imageitem;
	    cached.data = ImageUtils.bitmap2JpgBytes(bitmap, 90);
	    if (cached.data != null) {
		synchronized (this.bitmapCache) {
		    for (int i = 0; i < this.bitmapCache.size(); i++) {
			if (((ImgScrollerCacheEntry) this.bitmapCache.get(i)).item == cached.item) {
			    return;
			}
		    }
		    // keep at most three encoded images in memory
		    if (this.bitmapCache.size() >= 3)
			this.bitmapCache.remove(0);
		    this.bitmapCache.add(cached);
		}
	    }
	}
    }

    /**
     * Caches every result, but the index check stops a late load from replacing a newer image: if
     * index 1 finishes after the user moved to 2, it is only cached.
     */
    final void onBitmapLoaded(Bitmap bitmap, ImgScrollerImageItem imageitem,
	    int i) {
	this.cacheBitmap(bitmap, imageitem);
	if (i == this.currentIndex)
	    this.imageView.setImageBitmap(bitmap);
    }

    /**
     * Draws the current container into a bitmap and lays it over the container. The snapshot then
     * slides out while the container slides in. With flag true and width 640, the snapshot goes 0
     * to -640 and the container comes from +640. With flag false both directions flip. Nothing
     * happens before layout gives a non-zero size.
     */
    private void animateSwitch(boolean flag) {
	int i = this.container.getWidth();
	int j = this.container.getHeight();
	if (i > 0 && j > 0) {
	    Bitmap bitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	    this.container.draw(canvas);
	    this.snapshotView.setImageBitmap(bitmap);
	    this.snapshotView.setVisibility(View.VISIBLE);
	    if (!flag)
		i = -i;
	    AnimationSet animationset = new AnimationSet(false);
	    TranslateAnimation translateanimation = new TranslateAnimation(0.0F,
		    -i, 0.0F, 0.0F);
	    translateanimation.setDuration(300L);
	    translateanimation.setFillAfter(false);
	    translateanimation.setFillBefore(false);
	    translateanimation.setInterpolator(new AccelerateInterpolator(0.5F));
	    animationset.addAnimation(translateanimation);
	    this.snapshotView.startAnimation(animationset);
	    animationset.setAnimationListener(new ImgScrollerAnimationEndListener(this));
	    animationset = new AnimationSet(false);
	    translateanimation = new TranslateAnimation(i, 0.0F, 0.0F, 0.0F);
	    translateanimation.setDuration(300L);
	    translateanimation.setFillAfter(false);
	    translateanimation.setFillBefore(false);
	    translateanimation.setInterpolator(new AccelerateInterpolator(0.5F));
	    animationset.addAnimation(translateanimation);
	    animationset.setAnimationListener(new ImgScrollerAnimationListener(this));
	    this.container.startAnimation(animationset);
	}
    }

    /**
     * Case-sensitive prefix test; any other string, including one in uppercase, is treated as a
     * local path.
     */
    private boolean isHttpUrl(String s) {
	return s.startsWith("http://") || s.startsWith("https://");
    }

    /**
     * The flag stops a second loader thread from starting while one is marked running.
     */
    private void startBitmapLoader() {
	if (!this.loadingBitmap) {
	    this.loadingBitmap = true;
	    new Thread(this.bitmapLoadRunnable).start();
	}
    }

    /**
     * Returns null on a miss, which clears the image view and reveals the progress bar. The
     * current item is queued before the next one, so it is the older of the two requests.
     */
    private Bitmap getImageBitmap() {
	Bitmap bitmap = null;
	if (this.currentIndex >= 0
		&& this.currentIndex < this.images.size()) {
	    ImgScrollerImageItem imageitem = (ImgScrollerImageItem) this.images.get(this.currentIndex);
	    if (imageitem != null) {
		bitmap = this.getCachedBitmap(imageitem);
		if (bitmap == null) {
		    this.loadImage(imageitem, this.currentIndex);
		    this.preloadNext();
		    this.startBitmapLoader();
		}
	    }
	}
	return bitmap;
    }

    /**
     * Returns early when every position matches the existing item's url or localPath. For example,
     * the same two strings give sameIndex 2, which equals length 2. Null entries are skipped, so
     * images can end up shorter than the array. currentIndex is not reset; if it falls out of
     * range, getImageBitmap returns null.
     */
    public void setImages(String[] images) {
	if (images != null) {
	    if (this.images.size() > 0
		    && this.images.size() == images.length) {
		int sameIndex = 0;
		for (int i = 0; i < images.length; i++) {
		    String s = images[i];
		    String s1 = ((ImgScrollerImageItem) this.images.get(i)).url;
		    String s2 = ((ImgScrollerImageItem) this.images.get(i)).localPath;
		    if (s != null && s.length() > 0 && s1 != null
			    && s1.length() > 0 && s.equals(s1))
			sameIndex++;
		    if (s != null && s.length() > 0 && s2 != null
			    && s2.length() > 0 && s.equals(s2))
			sameIndex++;
		}
		if (sameIndex == images.length)
		    return;
	    }
	    this.images.clear();
	    for (int i = 0; i < images.length; i++) {
		String s = images[i];
		if (s != null) {
		    ImgScrollerImageItem imageitem = new ImgScrollerImageItem(this);
		    if (this.isHttpUrl(s))
			imageitem.url = s;
		    else
			imageitem.localPath = s;
		    this.images.add(imageitem);
		}
	    }
	    this.imageView.setImageBitmap(this.getImageBitmap());
	}
    }

    /**
     * Appends the new items and then refreshes the current image, which may queue loads for it.
     */
    public void addImages(String[] images) {
	if (images != null) {
	    for (int i = 0; i < images.length; i++) {
		String s = images[i];
		if (s != null) {
		    ImgScrollerImageItem imageitem = new ImgScrollerImageItem(this);
		    if (this.isHttpUrl(s))
			imageitem.url = s;
		    else
			imageitem.localPath = s;
		    this.images.add(imageitem);
		}
	    }
	    this.imageView.setImageBitmap(this.getImageBitmap());
	}
    }

    /**
     * Empties only the pending load queue; the image list and the cache stay as they are.
     */
    public void clearImages() {
	synchronized (this.loadQueue) {
	    this.loadQueue.clear();
	}
    }

    public void close() {
	this.handler.removeCallbacks(this.autoPlayRunnable);
	this.closed = true;
    }

    public void disallowInterceptTouchEvent(boolean disallow) {
	this.interceptDisallowed = disallow;
    }

    /**
     * A request for an item already queued is removed and re-added at the tail, so it is not
     * loaded twice. The cap of three drops the oldest request.
     */
    public void loadImage(ImgScrollerImageItem imageitem, int i) {
	if (imageitem != null) {
	    ImgScrollerDecodeRequest request = new ImgScrollerDecodeRequest();
	    request.item = imageitem;
	    request.index = i;
	    synchronized (this.loadQueue) {
		int j = 0;
		while (j < this.loadQueue.size()) {
		    if (((ImgScrollerDecodeRequest) this.loadQueue.get(j)).item == imageitem) {
			this.loadQueue.remove(j);
			break;
		    }
		    j++;
		}
		if (this.loadQueue.size() >= 3)
		    this.loadQueue.remove(0);
		this.loadQueue.add(request);
	    }
	    if (!this.loaderRunning) {
		this.loaderRunning = true;
		new Thread(this.queueLoadRunnable).start();
	    }
	}
    }

    public void next() {
	int i = this.images.size();
	if (i != 0) {
	    this.currentIndex = (this.currentIndex + 1) % i;
	    // The animation runs before the new bitmap is set, so the snapshot captures the outgoing
	    // image.
	    this.animateSwitch(true);
	    this.imageView.setImageBitmap(this.getImageBitmap());
	    if (this.switchListener != null)
		this.switchListener.onSwitch(i, this.currentIndex);
	}
    }

    /**
     * The playing flag keeps repeated calls from posting the auto-play runnable more than once.
     */
    public void play() {
	if (!this.playing) {
	    this.playing = true;
	    this.handler.postDelayed(this.autoPlayRunnable, this.interval);
	}
    }

    public void prev() {
	int i = this.images.size();
	if (i != 0) {
	    // Adding the size before subtracting keeps the value non-negative: at index 0 of 4 this
	    // gives (0+4-1)%4 = 3.
	    this.currentIndex = ((this.currentIndex + i) - 1) % i;
	    this.animateSwitch(false);
	    this.imageView.setImageBitmap(this.getImageBitmap());
	    if (this.switchListener != null)
		this.switchListener.onSwitch(i, this.currentIndex);
	}
    }

    /**
     * Affects later posts only; a runnable already posted keeps its delay.
     */
    public void setInterval(int i) {
	this.interval = i;
    }

    /**
     * Only stores the listener in clickListener; it is not registered on the view through the
     * superclass.
     */
    @Override
    public void setOnClickListener(OnClickListener onclicklistener) {
	this.clickListener = onclicklistener;
    }

    public void setOnImageSwitchListener(OnImageSwitchListener onimageswitchlistener) {
	this.switchListener = onimageswitchlistener;
    }

    public void setScaleType(ImageView.ScaleType scaletype) {
	this.imageView.setScaleType(scaletype);
    }

    public void stop() {
	this.handler.removeCallbacks(this.autoPlayRunnable);
	this.playing = false;
    }
}
