package com.gardenix.common.photopicker;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * A grid of folder cells (four thumbnails, name and count each). Subclasses say which groups to
 * show in loadGroupsProc; the thumbnails of the cells in view are loaded in the background.
 */
public abstract class GroupItemView extends RelativeLayout {
	/** Groups to keep thumbnails for, counted from the first visible one. */
	private static final int VISIBLE_GROUPS = 12;
	GridView listView;
	GroupListAdapter adapter;
	ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
	final ArrayList<GroupThumbState> thumbStates = new ArrayList<GroupThumbState>();
	OnItemClickListener itemClickListener;
	View.OnClickListener cellClickListener;
	ProgressDialog loadingDialog;
	Handler handler = new Handler();
	int itemSize;
	int firstVisible;
	int cycleIndex;
	int currentPosition;
	volatile boolean stopped;
	volatile boolean running;
	volatile boolean scrolling;
	volatile boolean bytesMissing;
	volatile boolean thumbTaskRunning;
	volatile boolean firstThumbTaskRunning;
	volatile boolean cacheTaskRunning;
	volatile boolean cacheDone;
	private boolean refreshPosted;
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			refreshPosted = false;
			refreshStates();
		}
	};

	public GroupItemView(Context context) {
		super(context);
		this.initViews(context);
	}

	public GroupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public GroupItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initViews(context);
	}

	private void initViews(Context context) {
		this.cellClickListener = new GroupItemClickListener(this);
		this.itemSize = Utils.getRealPixel2(300);
		this.listView = new GridView(context);
		this.listView.setNumColumns(2);
		this.listView.setVerticalSpacing(Utils.getRealPixel2(20));
		this.listView.setPadding(0, Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20));
		this.listView.setSelector(new android.graphics.drawable.ColorDrawable(0));
		this.adapter = new GroupListAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(new GroupListScrollListener(this));
		this.addView(this.listView, new LayoutParams(-1, -1));
	}

	/**
	 * The groups to show; runs off the UI thread.
	 */
	public abstract ArrayList loadGroupsProc();

	/**
	 * Reads the groups in the background behind a progress dialog.
	 */
	public void load() {
		this.stopped = false;
		if(this.loadingDialog == null) {
			this.loadingDialog = ProgressDialog.show(this.getContext(), "", "正在加载...");
		}
		new Thread(new GroupListLoadTask(this)).start();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * The thumbnail loaded so far for slot pos of a group; null until it is there (a load is then
	 * asked for).
	 */
	Bitmap getGroupThumb(GroupInfo group, int pos) {
		synchronized(this.thumbStates) {
			for(int i = 0; i < this.thumbStates.size(); ++i) {
				GroupThumbState state = this.thumbStates.get(i);
				if(state.info == group) {
					return pos >= 0 && pos < state.thumbnails.length ? state.thumbnails[pos] : null;
				}
			}
		}
		this.refresh();
		return null;
	}

	/**
	 * Shows a loaded thumbnail in the cell of its group, when that cell is in view.
	 */
	void updateThumb(GroupInfo group, Bitmap bmp, int pos) {
		int count = this.listView.getChildCount();
		for(int i = 0; i < count; ++i) {
			View v = this.listView.getChildAt(i);
			if(v instanceof GroupCell && ((GroupCell)v).getGroupInfo() == group) {
				((GroupCell)v).setThumb(bmp, pos);
			}
		}
	}

	/**
	 * Asks for the thumbnail states to be matched to what is in view; safe from any thread.
	 */
	void refresh() {
		if(!this.refreshPosted) {
			this.refreshPosted = true;
			this.handler.post(this.refreshRunnable);
		}
	}

	/**
	 * Keeps states for the groups in view, starts the loaders for them and, once all are loaded,
	 * the pass that caches the first images of every group.
	 */
	private void refreshStates() {
		if(this.stopped || this.scrolling) {
			return;
		}
		boolean allLoaded = true;
		synchronized(this.thumbStates) {
			ArrayList<GroupThumbState> states = new ArrayList<GroupThumbState>();
			int end = Math.min(this.groupInfos.size(), Math.max(this.firstVisible, 0) + VISIBLE_GROUPS);
			for(int i = Math.max(this.firstVisible, 0); i < end; ++i) {
				GroupInfo info = this.groupInfos.get(i);
				GroupThumbState state = null;
				for(int j = 0; j < this.thumbStates.size(); ++j) {
					if(this.thumbStates.get(j).info == info) {
						state = this.thumbStates.get(j);
						break;
					}
				}
				if(state == null) {
					state = new GroupThumbState(this);
					state.info = info;
				}
				if(!state.loaded) {
					allLoaded = false;
				}
				states.add(state);
			}
			this.thumbStates.clear();
			this.thumbStates.addAll(states);
		}
		if(!allLoaded) {
			if(!this.firstThumbTaskRunning) {
				this.firstThumbTaskRunning = true;
				new Thread(new GroupFirstThumbLoadTask(this)).start();
			}
			if(!this.thumbTaskRunning) {
				this.thumbTaskRunning = true;
				new Thread(new GroupThumbLoadTask(this)).start();
			}
		} else if(!this.cacheDone && !this.cacheTaskRunning && !this.thumbTaskRunning && !this.firstThumbTaskRunning) {
			this.running = true;
			this.currentPosition = this.firstVisible;
			this.cacheTaskRunning = true;
			new Thread(new CacheBitmapTask(this)).start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		this.stopped = true;
		if(this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * One folder: its name and its images.
	 */
	public static class GroupInfo {
		public String name;
		public ArrayList<ImageInfo> imgs = new ArrayList<ImageInfo>();
	}

	public interface OnItemClickListener {
		void onItemClick(GroupInfo info);
	}
}
