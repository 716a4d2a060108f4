package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView whose rows open a menu of buttons on a left swipe (swipe-to-delete). The menu of
 * each row comes from the SwipeMenuCreator; taps on its buttons go to the OnMenuItemClickListener.
 * It also reports through OnBusyListener whether the list is scrolling.
 */
public class SwipeMenuListView extends ListView {
	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;
	private int maxY = Utils.getRealPixel2(10);
	private int maxX = Utils.getRealPixel2(6);
	private float downX;
	private float downY;
	private int touchState;
	private int touchPosition = -1;
	SwipeMenuAdapter.SwipeMenuLayout menuLayout;
	SwipeMenuListView.SwipeMenuCreator menuCreator;
	SwipeMenuListView.OnMenuItemClickListener menuItemClickListener;
	private SwipeMenuListView.OnSwipeListener swipeListener;
	private SwipeMenuListView.OnBusyListener busyListener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean busy = false;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Busy while touch-scrolling or flinging, idle once the list rests; told on every
				// state change, before the outer listener.
				busy = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
				if (busyListener != null) {
					busyListener.OnBusy(busy);
				}
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (scrollListener != null) {
					scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new SwipeMenuListAdapter(this, getContext(), adapter));
	}

	/**
	 * The list keeps its own scroll listener for the busy state and hands every event on.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setMenuCreator(SwipeMenuListView.SwipeMenuCreator creator) {
		this.menuCreator = creator;
	}

	public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	public void setOnSwipeListener(SwipeMenuListView.OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	public void setOnBusyListener(SwipeMenuListView.OnBusyListener listener) {
		this.busyListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() != MotionEvent.ACTION_DOWN && menuLayout == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int oldPosition = touchPosition;
			downX = ev.getX();
			downY = ev.getY();
			touchState = TOUCH_STATE_NONE;
			touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (touchPosition == oldPosition && menuLayout != null && menuLayout.isOpen()) {
				// A touch on the row whose menu is open keeps swiping that row.
				touchState = TOUCH_STATE_X;
				menuLayout.onSwipe(ev);
				return true;
			}
			View view = getChildAt(touchPosition - getFirstVisiblePosition());
			if (menuLayout != null && menuLayout.isOpen()) {
				// A touch anywhere else closes the open menu first.
				menuLayout.smoothCloseMenu();
				menuLayout = null;
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
			menuLayout = view instanceof SwipeMenuAdapter.SwipeMenuLayout ? (SwipeMenuAdapter.SwipeMenuLayout) view : null;
			if (menuLayout != null) {
				menuLayout.onSwipe(ev);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(ev.getY() - downY);
			float dx = Math.abs(ev.getX() - downX);
			if (touchState == TOUCH_STATE_X) {
				if (menuLayout != null) {
					menuLayout.onSwipe(ev);
				}
				getSelector().setState(new int[]{0});
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			} else if (touchState == TOUCH_STATE_NONE) {
				if (dy > maxY) {
					touchState = TOUCH_STATE_Y;
				} else if (dx > maxX) {
					touchState = TOUCH_STATE_X;
					if (swipeListener != null) {
						swipeListener.onSwipeStart(touchPosition);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchState == TOUCH_STATE_X) {
				if (menuLayout != null) {
					menuLayout.onSwipe(ev);
					if (!menuLayout.isOpen()) {
						touchPosition = -1;
						menuLayout = null;
					}
				}
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(touchPosition);
				}
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The buttons of one row's menu.
	 */
	public static class SwipeMenu {
		private Context context;
		private List menuItems = new ArrayList();

		public SwipeMenu(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public void addMenuItem(SwipeMenuListView.SwipeMenuItem item) {
			menuItems.add(item);
		}

		public List getMenuItems() {
			return menuItems;
		}
	}

	/**
	 * One menu button: an icon on a background, of a fixed width.
	 */
	public static class SwipeMenuItem {
		private Context context;
		private Drawable icon;
		private Drawable background;
		private int width;

		public SwipeMenuItem(Context context) {
			this.context = context;
		}

		public void setIcon(int resId) {
			this.icon = context.getResources().getDrawable(resId);
		}

		public Drawable getIcon() {
			return icon;
		}

		public void setBackground(Drawable background) {
			this.background = background;
		}

		public Drawable getBackground() {
			return background;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getWidth() {
			return width;
		}
	}

	public interface SwipeMenuCreator {
		void create(SwipeMenuListView.SwipeMenu menu);
	}

	public interface OnMenuItemClickListener {
		/**
		 * True keeps the menu open, false lets the list close it.
		 */
		boolean onMenuItemClick(int position, SwipeMenuListView.SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	public interface OnBusyListener {
		/**
		 * True while the list scrolls, false once it rests.
		 */
		void OnBusy(boolean busy);
	}
}
