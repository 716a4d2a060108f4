package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.gardenix.utils.ImageUtils;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;

import java.util.ArrayList;

public class ImgScroller extends FrameLayout {
	int imageSize = 640;
	/**
	 * Position in images of the picture on screen; next and prev wrap it modulo the list size, and
	 * setImages resets it to 0 when it falls past the end.
	 */
	int currentIndex = 0;
	DnFile downloader = new DnFile();
	/**
	 * Guards play, so autoPlayRunnable is posted only once until stop clears the flag.
	 */
	boolean playing = false;
	/**
	 * Delay in milliseconds before autoPlayRunnable runs after play; the default of 4000 is four
	 * seconds.
	 */
	int interval = 4000;
	Handler handler = new Handler();
	/**
	 * ImageItem objects in display order; each item built here holds either url or path, never
	 * both.
	 */
	ArrayList images = new ArrayList();

	private ImageView imageView;
	/**
	 * Added to this layout after container, so it draws on top and can hold a snapshot of the
	 * outgoing picture during a slide.
	 */
	ImageView slideView;
	private ProgressBar progressBar;
	private FrameLayout container;

	/**
	 * startPreload sets this before starting a thread on preloadRunnable, so a second call while
	 * it is still true starts no thread.
	 */
	boolean preloading = false;
	private Runnable preloadRunnable = new ImageLoadTask(this);
	/**
	 * Up to three ImageDataHolder entries of compressed bytes, oldest at index 0; every access in
	 * this class locks the list itself.
	 */
	private ArrayList bitmapCache = new ArrayList();

	boolean closed = false;

	/**
	 * loadImage checks and sets this before starting a thread on loadRunnable, so calls made while
	 * it is true only enqueue.
	 */
	boolean loaderRunning = false;
	/**
	 * Pending DecodeTask requests, at most three: loadImage evicts the oldest to make room and
	 * moves a repeated item to the tail.
	 */
	ArrayList loadQueue = new ArrayList();
	private Runnable loadRunnable = new ImageDecodeTask(this);

	View.OnClickListener clickListener;
	int pendingPosition;
	boolean swipePending;
	boolean clickPending;
	Runnable autoPlayRunnable = new AutoPlayTask(this);
	private ImgScroller.OnImageSwitchListener switchListener;

	/**
	 * Matches entries by object identity, not equals, and decodes a new Bitmap from the stored
	 * bytes on every hit. Returns null for a null item, a miss, or an entry without data.
	 */
	private Bitmap getCachedBitmap(ImageItem item) {
		Bitmap result = null;

		if(item != null) {
			synchronized(this.bitmapCache) {
				for(int i = 0; i < this.bitmapCache.size(); i++) {
					ImageDataHolder holder = (ImageDataHolder)this.bitmapCache.get(i);

					if(holder.item == item && holder.data != null) {
						result = BitmapFactory.decodeByteArray(holder.data, 0, holder.data.length);
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Queues the image after the current one, wrapping to the start: with 5 images and
	 * currentIndex 4, (4 + 1) % 5 = 0. Needs a non-empty list, because a modulo by a size of 0
	 * throws ArithmeticException.
	 */
	private void preloadNext() {
		int nextIndex = (this.currentIndex + 1) % this.images.size();

		loadImage((ImageItem)this.images.get(nextIndex), nextIndex);
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * initViews attaches it, even though it is declared after the methods that use it.
	 */
	private View.OnTouchListener touchListener = new ScrollTouchListener(this);

	public ImgScroller(Context context) {
		super(context);
		initViews(context);
	}

	public ImgScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ImgScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * container fills this layout and holds a centred progress bar, 30 scaled pixels square, under
	 * a centre-cropped imageView. slideView is added last so it covers container.
	 */
	private void initViews(Context context) {
		setBackgroundColor(-5658199);

		ViewGroup.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		this.container = new FrameLayout(context);
		addView(this.container, params);
		this.container.setClickable(true);
		this.container.setOnTouchListener(this.touchListener);

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		fp.gravity = Gravity.CENTER;
		this.progressBar = new ProgressBar(context);
		this.container.addView(this.progressBar, fp);

		params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.imageView = new ImageView(context);
		this.imageView.setScaleType(ScaleType.CENTER_CROP);
		this.container.addView(this.imageView, params);

		params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		this.slideView = new ImageView(context);
		addView(this.slideView, params);
	}

	/**
	 * Stores the bitmap as JPEG bytes at quality 90 rather than keeping the Bitmap. Nothing is
	 * stored when an argument is null, when compression yields null, or when the same item is
	 * already cached. Otherwise a cache that already holds three entries drops index 0, the oldest
	 * insert, before appending.
	 */
	private void cacheBitmap(Bitmap bitmap, ImageItem item) {
		if(bitmap == null || item == null) {
			return;
		}

		ImageDataHolder holder = new ImageDataHolder(this);

		holder.item = item;
		holder.data = ImageUtils.bitmap2JpgBytes(bitmap, 90);
		if(holder.data == null) {
			return;
		}

		synchronized(this.bitmapCache) {
			for(int i = 0; i < this.bitmapCache.size(); i++) {
				ImageDataHolder h = (ImageDataHolder)this.bitmapCache.get(i);
				if(h.item == holder.item) {
					return;
				}
			}

			if(this.bitmapCache.size() >= 3) {
				this.bitmapCache.remove(0);
			}

			this.bitmapCache.add(holder);
		}
	}

	/**
	 * Caches the bitmap but updates imageView only if the index is still current. A late result
	 * for index 2 still goes into the cache but is not shown when currentIndex has moved on to 3.
	 */
	final void onImageLoaded(Bitmap bitmap, ImageItem item, int index) {
		cacheBitmap(bitmap, item);

		if(index == this.currentIndex) {
			this.imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Snapshots container onto slideView, then slides the snapshot out while container slides in
	 * from the opposite side, both in 300 ms. If the container has not been laid out (width or
	 * height 0), no animation runs.
	 */
	private void animateSwitch(boolean next) {
		int w = this.container.getWidth();
		int h = this.container.getHeight();

		if(w <= 0 || h <= 0) {
			return;
		}

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		this.container.draw(canvas);
		this.slideView.setImageBitmap(bitmap);
		this.slideView.setVisibility(View.VISIBLE);

		// Negating w reverses both moves. With w = 720, next moves the snapshot from 0 to -720 and
		// the container from 720 to 0. prev moves the snapshot from 0 to 720 and the container
		// from -720 to 0.
		if(!next) {
			w = -w;
		}

		AnimationSet animationSet = new AnimationSet(false);
		Animation animation = new TranslateAnimation(0.0F, -w, 0.0F, 0.0F);
		animation.setDuration(300L);
		animation.setFillAfter(false);
		animation.setFillBefore(false);
		animation.setInterpolator(new AccelerateInterpolator(0.5F));
		animationSet.addAnimation(animation);
		this.slideView.startAnimation(animationSet);
		animationSet.setAnimationListener(new HideImageListener(this));

		animationSet = new AnimationSet(false);
		animation = new TranslateAnimation(w, 0.0F, 0.0F, 0.0F);
		animation.setDuration(300L);
		animation.setFillAfter(false);
		animation.setFillBefore(false);
		animation.setInterpolator(new AccelerateInterpolator(0.5F));
		animationSet.addAnimation(animation);
		animationSet.setAnimationListener(new ClearImageListener(this));
		this.container.startAnimation(animationSet);
	}

	/**
	 * Only these two lowercase prefixes count as URLs, and anything else becomes a path. A null
	 * string throws, so callers filter out nulls first.
	 */
	private boolean isUrl(String url) {
		String http = "http://";

		return url.startsWith(http) || url.startsWith("https://");
	}

	private void startPreload() {
		if(!this.preloading) {
			this.preloading = true;
			new Thread(this.preloadRunnable).start();
		}
	}

	/**
	 * Returns the cached bitmap for currentIndex, or null for a miss or an index out of range. On
	 * a miss it queues the current image and then the next one, and starts the preload thread. The
	 * caller shows null until onImageLoaded delivers the bitmap.
	 */
	private Bitmap getImageBitmap() {
		Bitmap bitmap = null;

		if(this.currentIndex >= 0 && this.currentIndex < this.images.size()) {
			ImageItem item = (ImageItem)this.images.get(this.currentIndex);

			if(item != null) {
				bitmap = getCachedBitmap(item);

				if(bitmap == null) {
					loadImage(item, this.currentIndex);

					preloadNext();
					startPreload();
				}
			}
		}

		return bitmap;
	}

	/**
	 * Appends to the existing list without resetting currentIndex, skips null entries, then
	 * refreshes imageView for the current position.
	 */
	public void addImages(String[] images) {
		if(images == null) {
			return;
		}

		for(int i = 0; i < images.length; i++) {
			String image = images[i];

			if(image != null) {
				ImageItem item = new ImageItem(this);

				if(isUrl(image)) {
					item.url = image;
				} else {
					item.path = image;
				}

				this.images.add(item);
			}
		}

		this.imageView.setImageBitmap(getImageBitmap());
	}

	/**
	 * Drops pending decode requests only; images and bitmapCache keep their contents.
	 */
	public void clearImages() {
		synchronized(this.loadQueue) {
			this.loadQueue.clear();
		}
	}

	/**
	 * Cancels a pending autoplay callback and sets closed. playing is left as it was, so only stop
	 * re-enables play.
	 */
	public void close() {
		this.handler.removeCallbacks(this.autoPlayRunnable);
		this.closed = true;
	}

	/**
	 * An item that is already queued moves to the tail with its new index. With a queue of A, B,
	 * C, a request for D removes A, giving B, C, D; a request for B gives A, C, B.
	 */
	public void loadImage(ImageItem item, int index) {
		if(item == null) {
			return;
		}

		DecodeTask task = new DecodeTask();

		task.item = item;
		task.index = index;

		synchronized(this.loadQueue) {
			for(int i = 0; i < this.loadQueue.size(); i++) {
				DecodeTask temp = (DecodeTask)this.loadQueue.get(i);
				if(temp.item == task.item) {
					this.loadQueue.remove(i);
					break;
				}
			}

			if(this.loadQueue.size() >= 3) {
				this.loadQueue.remove(0);
			}

			this.loadQueue.add(task);
		}

		if(!this.loaderRunning) {
			this.loaderRunning = true;
			new Thread(this.loadRunnable).start();
		}
	}

	public void next() {
		int count = this.images.size();

		if(count == 0) {
			return;
		}

		this.currentIndex = (this.currentIndex + 1) % count;
		// The snapshot has to be taken before imageView changes, so the sliding copy shows the old
		// picture. Swapping this line with the next would slide out the new picture.
		animateSwitch(true);
		this.imageView.setImageBitmap(getImageBitmap());

		if(this.switchListener != null) {
			this.switchListener.onSwitch(count, this.currentIndex);
		}
	}

	/**
	 * Never intercepts, so touches reach container and its touchListener.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	public void play() {
		if(!this.playing) {
			this.playing = true;
			this.handler.postDelayed(this.autoPlayRunnable, this.interval);
		}
	}

	public void prev() {
		int count = this.images.size();

		if(count == 0) {
			return;
		}

		// Adding count keeps the operand non-negative: with 5 images at index 0, (0 + 5 - 1) % 5 =
		// 4, whereas Java's % on -1 gives -1.
		this.currentIndex = (this.currentIndex + count - 1) % count;
		animateSwitch(false);
		this.imageView.setImageBitmap(getImageBitmap());

		if(this.switchListener != null) {
			this.switchListener.onSwitch(count, this.currentIndex);
		}
	}

	/**
	 * Returns early when the new array matches the stored list position by position, so an
	 * unchanged list does not rebuild or refresh. Each position adds at most one to count, since a
	 * built item holds only a url or only a path. A null or empty string never matches, which
	 * forces a rebuild.
	 */
	public void setImages(String[] images) {
		if(images == null) return;
		
		// Nothing to do when the same images are already set
		if(this.images.size()>0 && this.images.size() == images.length){
			int count =0;
			for(int i=0;i<images.length;i++){
				String url = images[i];
				String urlItem = ((ImageItem)this.images.get(i)).url;
				String pathItem = ((ImageItem)this.images.get(i)).path;
				if(url!=null && url.length()>0 && urlItem!=null && urlItem.length()>0 && url.equals(urlItem)){
					count++;
				}
				if(url!=null && url.length()>0 && pathItem!=null && pathItem.length()>0 && url.equals(pathItem)){
					count++;
				}
			}
			if(count == images.length){
				return;
			}
		}
		
		// Replaces the list and keeps currentIndex, unless it now points past the end, in which
		// case it goes back to the first image.
		this.images.clear();
		
		for(int i = 0; i < images.length; i++) {
			String image = images[i];

			if(image != null) {
				ImageItem item = new ImageItem(this);

				if(isUrl(image)) {
					item.url = image;
				} else {
					item.path = image;
				}

				this.images.add(item);
			}
		}

		if(this.currentIndex >= this.images.size()) {
			this.currentIndex = 0;
		}

		this.imageView.setImageBitmap(getImageBitmap());
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * Only stores the listener and does not pass it to super, so this view's own framework click
	 * handling never calls it.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		this.clickListener = l;
	}

	public void setOnImageSwitchListener(ImgScroller.OnImageSwitchListener l) {
		this.switchListener = l;
	}

	/**
	 * Cancels the queued autoplay callback and clears playing, so the next play call posts again.
	 */
	public void stop() {
		this.handler.removeCallbacks(this.autoPlayRunnable);
		this.playing = false;
	}

	/**
	 * Receives the list size and the new index after next or prev moves.
	 */
	public abstract interface OnImageSwitchListener {
		public abstract void onSwitch(int count, int index);
	}
}
