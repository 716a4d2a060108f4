/*
 * A ListView that registers itself as its own scroll listener to track whether the list is busy:
 * true during a touch scroll or a fling, false when idle. Each state change is reported to an
 * OnBusyListener, and every scroll event is then passed on to the listener given through
 * setOnScrollListener.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LazyListView extends ListView implements AbsListView.OnScrollListener{
	public interface OnBusyListener {
		public void OnBusy(boolean busy);
	}
	
	private static final int LOAD_DELAY = 200;
	private static final float LOAD_RATIO = .5f;
	
	private boolean busy;
	
	private OnScrollListener scrollListener;
	private OnBusyListener busyListener;
	
	public LazyListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public LazyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public LazyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	        int visibleItemCount, int totalItemCount) {
		if(scrollListener != null) {
			scrollListener.onScroll(view, 
					firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The busy listener hears of each change before the forwarded scroll listener does.
		switch (scrollState) {
		    case OnScrollListener.SCROLL_STATE_IDLE:
		    	busy = false;
		    	if (busyListener != null) {
		    		busyListener.OnBusy(busy);
		    	}
		        break;
		    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		    	busy = true;
		    	if (busyListener != null) {
		    		busyListener.OnBusy(busy);
		    	}
		        break;
		    case OnScrollListener.SCROLL_STATE_FLING:
		    	busy = true;
		    	if (busyListener != null) {
		    		busyListener.OnBusy(busy);
		    	}
		        break;
		}
		if(scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
	
	
	public void setOnBusyListener(OnBusyListener listener) {
		busyListener = listener;
	}
	
	/**
	 * Passing null stops the forwarding, but busy tracking goes on.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		// we receive all events ourselves,
		// so only remember the listener to forward the events to it
		scrollListener = onScrollListener;
	}
	

}
