package com.gardenix.ctrls;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;
import android.widget.WrapperListAdapter;

import com.gardenix.utils.Utils;

import java.util.List;

/**
 * Wraps a list adapter so that every row is a SwipeMenuLayout: the row of the wrapped adapter
 * with a menu of buttons hidden at its right edge, shown by a left swipe.
 */
public class SwipeMenuAdapter implements WrapperListAdapter {
	private ListAdapter adapter;
	private Context context;

	public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.adapter = adapter;
		this.context = context;
	}

	/**
	 * Fills the menu of a new row; the list view's adapter hands this to its creator.
	 */
	public void createMenu(SwipeMenuListView.SwipeMenu menu) {
	}

	/**
	 * A menu button was tapped: index is the button, view.getPosition() the row.
	 */
	public void onItemClick(SwipeMenuAdapter.SwipeMenuView view, SwipeMenuListView.SwipeMenu menu, int index) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView == null) {
			View contentView = adapter.getView(position, null, parent);
			SwipeMenuListView.SwipeMenu menu = new SwipeMenuListView.SwipeMenu(context);
			createMenu(menu);
			SwipeMenuView menuView = new SwipeMenuView(menu);
			menuView.setOnSwipeItemClickListener(new SwipeItemClickForwarder(this));
			layout = new SwipeMenuLayout(contentView, menuView);
			layout.setPosition(position);
		} else {
			layout = (SwipeMenuLayout) convertView;
			layout.closeMenu();
			layout.setPosition(position);
			adapter.getView(position, layout.mContentView, parent);
		}
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	public interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuAdapter.SwipeMenuView view, SwipeMenuListView.SwipeMenu menu, int index);
	}

	/**
	 * The buttons of one row's menu, side by side; each button's id is its index.
	 */
	public static class SwipeMenuView extends LinearLayout implements View.OnClickListener {
		private SwipeMenuListView.SwipeMenu menu;
		private SwipeMenuLayout layout;
		private SwipeMenuAdapter.OnSwipeItemClickListener itemClickListener;
		private int position;

		public SwipeMenuView(SwipeMenuListView.SwipeMenu menu) {
			super(menu.getContext());
			this.menu = menu;
			List items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				addItem((SwipeMenuListView.SwipeMenuItem) items.get(i), i);
			}
		}

		private void addItem(SwipeMenuListView.SwipeMenuItem item, int id) {
			LayoutParams params = new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT);
			LinearLayout parent = new LinearLayout(getContext());
			parent.setId(id);
			parent.setGravity(Gravity.CENTER);
			parent.setOrientation(LinearLayout.VERTICAL);
			parent.setBackgroundDrawable(item.getBackground());
			parent.setOnClickListener(this);
			addView(parent, params);
			if (item.getIcon() != null) {
				ImageView icon = new ImageView(getContext());
				icon.setImageDrawable(item.getIcon());
				parent.addView(icon);
			}
		}

		@Override
		public void onClick(View v) {
			// Only an open menu takes taps.
			if (itemClickListener != null && layout != null && layout.isOpen()) {
				itemClickListener.onItemClick(this, menu, v.getId());
			}
		}

		public void setOnSwipeItemClickListener(SwipeMenuAdapter.OnSwipeItemClickListener listener) {
			this.itemClickListener = listener;
		}

		void setLayout(SwipeMenuLayout layout) {
			this.layout = layout;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}

	/**
	 * One row: the content view with its menu view laid out just right of it. A left swipe
	 * longer than half the menu, or a quick left fling, opens the menu; anything else closes it.
	 */
	public static class SwipeMenuLayout extends FrameLayout {
		private static final int STATE_CLOSE = 0;
		private static final int STATE_OPEN = 1;
		public View mContentView;
		private SwipeMenuView menuView;
		private int state = STATE_CLOSE;
		private int downX;
		private int baseX;
		private int position;
		boolean flung;
		int minFlingDistance = Utils.getRealPixel2(30);
		int minFlingVelocity = -Utils.getRealPixel2(1000);
		private GestureDetector gestureDetector;
		private Scroller openScroller;
		private Scroller closeScroller;

		public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
			super(contentView.getContext());
			this.mContentView = contentView;
			this.menuView = menuView;
			menuView.setLayout(this);
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			gestureDetector = new GestureDetector(getContext(), new SwipeFlingDetector(this));
			openScroller = new Scroller(getContext());
			closeScroller = new Scroller(getContext());
			addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
			menuView.setPosition(position);
		}

		public boolean isOpen() {
			return state == STATE_OPEN;
		}

		/**
		 * Follows a touch on this row; false when the release closed the menu.
		 */
		public boolean onSwipe(MotionEvent event) {
			gestureDetector.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				flung = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int dis = (int) (downX - event.getX());
				if (state == STATE_OPEN) {
					dis += menuView.getWidth();
				}
				swipe(dis);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (flung || (downX - event.getX()) > (menuView.getWidth() / 2)) {
					smoothOpenMenu();
				} else {
					smoothCloseMenu();
					return false;
				}
				break;
			}
			return true;
		}

		private void swipe(int dis) {
			if (dis > menuView.getWidth()) {
				dis = menuView.getWidth();
			}
			if (dis < 0) {
				dis = 0;
			}
			mContentView.layout(-dis, mContentView.getTop(), mContentView.getWidth() - dis, getMeasuredHeight());
			menuView.layout(mContentView.getWidth() - dis, menuView.getTop(), mContentView.getWidth() + menuView.getWidth() - dis, menuView.getBottom());
		}

		@Override
		public void computeScroll() {
			if (state == STATE_OPEN) {
				if (openScroller.computeScrollOffset()) {
					swipe(openScroller.getCurrX());
					postInvalidate();
				}
			} else if (closeScroller.computeScrollOffset()) {
				swipe(baseX - closeScroller.getCurrX());
				postInvalidate();
			}
		}

		public void smoothCloseMenu() {
			state = STATE_CLOSE;
			baseX = -mContentView.getLeft();
			closeScroller.startScroll(0, 0, baseX, 0, 350);
			postInvalidate();
		}

		public void smoothOpenMenu() {
			state = STATE_OPEN;
			openScroller.startScroll(-mContentView.getLeft(), 0, menuView.getWidth() + mContentView.getLeft(), 0, 350);
			postInvalidate();
		}

		/**
		 * Closes at once, without the animation.
		 */
		public void closeMenu() {
			if (!closeScroller.isFinished()) {
				closeScroller.abortAnimation();
			}
			if (state == STATE_OPEN) {
				state = STATE_CLOSE;
				swipe(0);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			mContentView.layout(0, 0, getMeasuredWidth(), mContentView.getMeasuredHeight());
			menuView.layout(getMeasuredWidth(), 0, getMeasuredWidth() + menuView.getMeasuredWidth(), mContentView.getMeasuredHeight());
		}
	}
}
