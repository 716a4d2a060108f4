package com.gardenix.common.photopicker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The photo grid of the pickers: rows of columnCount thumbnails (sort mode 1) or rows under one
 * header a day (sort mode 2). A tap asks the pre-choose listener first, then toggles the image and
 * tells the select listener. Thumbnails of the rows in view load in the background.
 */
public class ImagePage extends RelativeLayout implements IPage {
	/** Rows past the visible ones whose thumbnails are loaded too. */
	private static final int PRELOAD_ROWS = 4;
	ListView listView;
	PageAdapter adapter;
	ArrayList<AlbumInfo> groups = new ArrayList<AlbumInfo>();
	final ArrayList<ThumbnailItem> thumbnailItems = new ArrayList<ThumbnailItem>();
	private HashMap<ImageHolder, Bitmap> thumbnails = new HashMap<ImageHolder, Bitmap>();
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	ProgressDialog dialog;
	OnPreChooseImageListener preChooseListener;
	OnImageSelectListener selectionListener;
	View.OnLongClickListener longClickListener;
	Bitmap markBitmap;
	String folder;
	int columnCount = 4;
	int cellSize;
	int cellMargin = 6;
	int viewMode = 1;
	int thumbnailIndex;
	int currentGroupIndex;
	volatile boolean finished;
	volatile boolean running;
	volatile boolean scrolling;
	volatile boolean cloudLoading;
	volatile boolean loopRunning;
	volatile boolean backgroundRunning;
	volatile boolean warmupRunning;
	volatile boolean cacheComplete;
	private boolean refreshPosted;

	public ImagePage(Context context) {
		super(context);
		this.cellSize = (Utils.getScreenW() - Utils.getRealPixel(this.cellMargin) * (this.columnCount + 1)) / this.columnCount;
		this.markBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.album_videoicon);
		this.listView = new ListView(context);
		this.listView.setDivider(null);
		this.listView.setDividerHeight(0);
		this.listView.setSelector(new android.graphics.drawable.ColorDrawable(0));
		this.listView.setCacheColorHint(0);
		this.adapter = new PageAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(new ScrollStateListener(this));
		this.addView(this.listView, new LayoutParams(-1, -1));
	}

	/**
	 * Shows the given images (null: those of the folder field, read from the store), sorted by
	 * sortMode; reverse puts the oldest first.
	 */
	public void loadImages(ArrayList images, boolean reverse, int sortMode) {
		this.viewMode = sortMode;
		if(this.progressDialog == null) {
			this.progressDialog = ProgressDialog.show(this.getContext(), "", "正在加载图片...");
		}
		if(images != null) {
			ArrayList list = new ArrayList(images);
			Collections.sort(list, new ModifiedTimeComparator());
			if(reverse) {
				Collections.reverse(list);
			}
			new Thread(new LoadGroupsTask(this, list, sortMode)).start();
		} else {
			new Thread(new LoadImagesTask(this, false, sortMode, reverse, 0, this.getContext())).start();
		}
	}

	/**
	 * Reads one folder's images from the store and builds their rows; runs off the UI thread.
	 */
	ArrayList queryImages(String folderName, boolean showAll, int sortMode, boolean reverse, int limit) {
		ArrayList images = ImageStore.getImages(this.getContext(), folderName, showAll, limit);
		if(images == null) {
			return null;
		}
		ArrayList list = new ArrayList(images);
		Collections.sort(list, new ModifiedTimeComparator());
		if(reverse) {
			Collections.reverse(list);
		}
		return this.buildGroups(list, sortMode);
	}

	/**
	 * Cuts the images into rows of columnCount; mode 2 starts a new header row (date, count) for
	 * each day.
	 */
	ArrayList buildGroups(ArrayList images, int mode) {
		ArrayList<AlbumInfo> rows = new ArrayList<AlbumInfo>();
		if(images == null) {
			return rows;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		AlbumInfo header = null;
		AlbumInfo row = null;
		String day = null;
		int dayCount = 0;
		for(int i = 0; i < images.size(); ++i) {
			ImageInfo info = (ImageInfo)images.get(i);
			if(mode == 2) {
				String d = format.format(new Date(info.lastModified));
				if(!d.equals(day)) {
					if(header != null) {
						header.coverPath = String.valueOf(dayCount);
					}
					day = d;
					dayCount = 0;
					header = new AlbumInfo();
					header.mode = 2;
					header.name = d;
					rows.add(header);
					row = null;
				}
				++dayCount;
			}
			if(row == null || row.images.size() >= this.columnCount) {
				row = new AlbumInfo();
				row.mode = 1;
				rows.add(row);
			}
			ImageHolder holder = new ImageHolder(this);
			holder.image = info;
			row.images.add(holder);
		}
		if(header != null) {
			header.coverPath = String.valueOf(dayCount);
		}
		return rows;
	}

	/**
	 * Called on the UI thread before new rows replace the old: the old thumbnails go.
	 */
	void onImagesLoaded() {
		synchronized(this.thumbnailItems) {
			this.thumbnailItems.clear();
		}
		this.thumbnails.clear();
		this.cacheComplete = false;
		this.listView.setSelection(0);
	}

	/**
	 * Counts the images shown and starts loading their thumbnails.
	 */
	int getImageSize() {
		int count = 0;
		for(int i = 0; i < this.groups.size(); ++i) {
			if(this.groups.get(i).mode == 1) {
				count += this.groups.get(i).images.size();
			}
		}
		this.refreshThumbnails();
		return count;
	}

	/**
	 * The loaded thumbnail of an image, or null while it loads.
	 */
	Bitmap getThumbnailBitmap(ThumbnailView cell, ImageHolder holder) {
		Bitmap bmp = this.thumbnails.get(holder);
		if(bmp == null) {
			this.refreshThumbnails();
		}
		return bmp;
	}

	/**
	 * Keeps a loaded thumbnail and shows it in its cell when that row is in view.
	 */
	void updateThumbnail(ImageHolder holder, Bitmap bmp) {
		if(bmp == null) {
			return;
		}
		this.thumbnails.put(holder, bmp);
		int count = this.listView.getChildCount();
		for(int i = 0; i < count; ++i) {
			View v = this.listView.getChildAt(i);
			if(v instanceof ImageRowView) {
				ImageRowView row = (ImageRowView)v;
				AlbumInfo g = row.getGroup();
				if(g != null) {
					int k = g.images.indexOf(holder);
					if(k >= 0 && row.getCell(k) != null) {
						row.getCell(k).setBitmap(bmp);
					}
				}
			}
		}
	}

	/**
	 * Asks for the thumbnail work to be matched to the rows in view; safe from any thread.
	 */
	void refreshThumbnails() {
		if(!this.refreshPosted) {
			this.refreshPosted = true;
			this.handler.post(new RefreshTask(this));
		}
	}

	/**
	 * On the UI thread: keeps thumbnail items (and bitmaps) for the rows in view and a few after,
	 * starts the loaders, and once all are loaded the pass that caches every image's thumbnail.
	 */
	void refreshGroups() {
		this.refreshPosted = false;
		if(this.finished || this.scrolling) {
			return;
		}
		int first = Math.max(this.listView.getFirstVisiblePosition(), 0);
		int last = this.listView.getLastVisiblePosition();
		if(last < first) {
			last = first + 10;
		}
		last = Math.min(last + PRELOAD_ROWS, this.groups.size() - 1);
		boolean allLoaded = true;
		HashMap<ImageHolder, Bitmap> kept = new HashMap<ImageHolder, Bitmap>();
		synchronized(this.thumbnailItems) {
			ArrayList<ThumbnailItem> items = new ArrayList<ThumbnailItem>();
			for(int i = first; i <= last; ++i) {
				AlbumInfo g = this.groups.get(i);
				for(int j = 0; j < g.images.size(); ++j) {
					ImageHolder holder = g.images.get(j);
					ThumbnailItem item = null;
					for(int k = 0; k < this.thumbnailItems.size(); ++k) {
						if(this.thumbnailItems.get(k).item == holder) {
							item = this.thumbnailItems.get(k);
							break;
						}
					}
					if(item == null) {
						item = new ThumbnailItem(this);
						item.item = holder;
						Bitmap bmp = this.thumbnails.get(holder);
						if(bmp != null) {
							item.thumbnail = bmp;
							item.loaded = true;
						}
					}
					if(item.thumbnail != null) {
						kept.put(holder, item.thumbnail);
					}
					if(!item.loaded) {
						allLoaded = false;
					}
					items.add(item);
				}
			}
			this.thumbnailItems.clear();
			this.thumbnailItems.addAll(items);
		}
		this.thumbnails = kept;
		if(!allLoaded) {
			if(!this.backgroundRunning) {
				this.backgroundRunning = true;
				new Thread(new BackgroundThumbnailTask(this)).start();
			}
			if(!this.loopRunning) {
				this.loopRunning = true;
				new Thread(new ThumbnailLoopTask(this)).start();
			}
		} else if(!this.cacheComplete && !this.warmupRunning && !this.loopRunning && !this.backgroundRunning) {
			this.running = true;
			this.currentGroupIndex = first;
			this.warmupRunning = true;
			new Thread(new CacheWarmupTask(this)).start();
		}
	}

	/**
	 * Shows an image's selection mark in its cell when it is in view.
	 */
	public void setSelected(ImageInfo info, boolean selected) {
		int count = this.listView.getChildCount();
		for(int i = 0; i < count; ++i) {
			View v = this.listView.getChildAt(i);
			if(v instanceof ImageRowView) {
				ImageRowView row = (ImageRowView)v;
				AlbumInfo g = row.getGroup();
				if(g != null && g.mode == 1) {
					for(int k = 0; k < g.images.size(); ++k) {
						if(g.images.get(k).image == info && row.getCell(k) != null) {
							row.getCell(k).showSelected(selected);
						}
					}
				}
			}
		}
	}

	public void setOnImageSelectListener(OnImageSelectListener listener) {
		this.selectionListener = listener;
	}

	public void setOnPreChooseImageListener(OnPreChooseImageListener listener) {
		this.preChooseListener = listener;
	}

	@Override
	public void onClose() {
		this.finished = true;
		if(this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onRestore() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public Object callMethod(String name, Object... args) {
		return null;
	}

	/**
	 * Told after images were selected or unselected; null after a change of many at once.
	 */
	public interface OnImageSelectListener {
		void onSelected(ImageInfo[] infos);
	}

	/**
	 * Asked before a tap changes an image's selection; true keeps it from changing.
	 */
	public interface OnPreChooseImageListener {
		boolean onPreChoose(ImageInfo[] infos);
	}
}
