package com.gardenix.common.chat;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ListView that asks for more (older) rows when pulled down at its top. The header grows with the
 * pull; released past the trigger height it stays open and calls the listener until
 * pullToRefreshFinish, otherwise it shrinks back. A footer, when enabled, stretches when pulled up at
 * the end and shrinks back on release.
 */
public class PullToRefreshListView extends ListView {
	private static final int TRIGGER_HEIGHT = 120;

	Handler handler = new RefreshAnimationHandler(this);
	ScheduledExecutorService scheduler;
	RelativeLayout headerView;
	TextView footerView;
	private RelativeLayout headerContainer;
	private TextView headerText;
	private boolean pullEnabled = false;
	private boolean refreshing = false;
	private float lastY = -1;
	private PullToRefreshListener listener;

	public PullToRefreshListView(Context context, boolean hasHeader, boolean hasFooter) {
		super(context);
		if (hasHeader) {
			headerContainer = new RelativeLayout(context);
			headerView = new RelativeLayout(context);
			headerText = new TextView(context);
			headerText.setGravity(Gravity.CENTER);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			headerText.setTextColor(0xFF999999);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			headerView.addView(headerText, lp);
			headerContainer.addView(headerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
			addHeaderView(headerContainer, null, false);
		}
		if (hasFooter) {
			footerView = new TextView(context);
			footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
			addFooterView(footerView, null, false);
		}
	}

	public void setPullToRefreshEnable(boolean enable) {
		pullEnabled = enable;
	}

	public void setPullToRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public void setHeadandTailViewViewBackgroundColor(int color) {
		if (headerContainer != null) {
			headerContainer.setBackgroundColor(color);
		}
		if (footerView != null) {
			footerView.setBackgroundColor(color);
		}
	}

	/**
	 * Ends a refresh: the header shrinks back to nothing.
	 */
	public void pullToRefreshFinish() {
		refreshing = false;
		shrink(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getY();
			}
			float dy = (ev.getY() - lastY) / 2f;
			lastY = ev.getY();
			if (pullEnabled && !refreshing && headerView != null && getFirstVisiblePosition() == 0
					&& (dy > 0 || headerHeight() > 0)) {
				setHeaderHeight(Math.max(0, headerHeight() + (int) dy));
				headerText.setText(headerHeight() >= TRIGGER_HEIGHT ? "松开加载更多" : "下拉加载更多");
				if (headerHeight() > 0) {
					return true;
				}
			} else if (footerView != null && getLastVisiblePosition() == getCount() - 1
					&& (dy < 0 || footerHeight() > 0)) {
				setFooterHeight(Math.max(0, footerHeight() - (int) dy));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (headerView != null && !refreshing && headerHeight() >= TRIGGER_HEIGHT) {
				refreshing = true;
				setHeaderHeight(TRIGGER_HEIGHT);
				headerText.setText("加载中...");
				if (listener != null) {
					listener.needToRefresh();
				}
			} else if (headerView != null && !refreshing && headerHeight() > 0) {
				shrink(true);
			}
			if (footerView != null && footerHeight() > 0) {
				shrink(false);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int headerHeight() {
		return ((RelativeLayout.LayoutParams) headerView.getLayoutParams()).height;
	}

	private void setHeaderHeight(int height) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
	}

	private int footerHeight() {
		return footerView.getLayoutParams().height;
	}

	private void setFooterHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) footerView.getLayoutParams();
		lp.height = height;
		footerView.setLayoutParams(lp);
	}

	/**
	 * Shrinks the header (or footer) one pixel every 2 ms through RefreshAnimationHandler.
	 */
	private void shrink(boolean header) {
		if (header && (headerView == null || headerHeight() <= 0)) {
			return;
		}
		if (!header && (footerView == null || footerHeight() <= 0)) {
			return;
		}
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(header ? new HeaderAnimationTrigger(this) : new FooterAnimationTrigger(this), 0, 2, TimeUnit.MILLISECONDS);
	}

	public interface PullToRefreshListener {
		public void needToRefresh();
	}
}
