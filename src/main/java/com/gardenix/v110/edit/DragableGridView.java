/*
 * A GridView whose items can be dragged to new places. While dragging is true, dispatchTouchEvent
 * consumes every event. Moves reposition a translucent copy of the item that startDrag adds to the
 * WindowManager, and ask the OnPositionChangeListener to accept the item under the finger. Lifting
 * or cancelling calls stopDrag, which removes the copy. touchRawX and touchRawY are refreshed on
 * every event.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragableGridView extends GridView {
	public static final String TAG = DragableGridView.class.getName();
	private OnPositionChangeListener positionListener;
	private int dragPosition;// 正在拖动的item的position
	private int downOffsetY;// 按下时的y轴偏移量
	private int downOffsetX;// 按下时的x轴偏移量
	private int pressOffsetX;// 手指在被拖动item上的x轴偏移量
	private int pressOffsetY;// 手指在被拖动item上的y轴偏移量
	private int statusBarHeight = 0;

	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams; // item镜像的布局参数

	private ImageView dragView; // 被拖动的item的镜像

	private int touchRawX, touchRawY;

	boolean dragging = false; // 用于判断当前是否正在拖动

	Vibrator vibrator; // 震动相关

	public DragableGridView(Context context) {
		super(context);
		initView(context);
	}

	// 更新拖动时的镜像位置
	private void updateDragView() {
		// Moves the copy by the same amount as the finger since startDrag, as pressOffsetX and
		// pressOffsetY stay fixed for the whole drag.
		dragParams.x = touchRawX - pressOffsetX + downOffsetX;
		dragParams.y = touchRawY - pressOffsetY - statusBarHeight + downOffsetY;

		windowManager.updateViewLayout(dragView, dragParams);
	}

	// 更新落点位置
	private void updateDropPosition(int x, int y) {

		// x and y are grid coordinates; pointToPosition gives -1 when they fall outside every
		// item.
		int position = pointToPosition(x, y);
		if (dragPosition != position && position != -1 && dragPosition != -1) {

			if (positionListener != null) {

				// Only an accepted change moves dragPosition, so a refused swap is asked again on
				// the next move over that item.
				if (positionListener.onChange(dragPosition, position)) {

					dragPosition = position;
				}
			}
		}
	}

	private void initView(Context context) {

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		setOnItemLongClickListener(new DragItemLongClickListener(this));
	}

	/**
	 * x and y are the item's grid coordinates; pressOffsetX = raw touch - x, so the copy starts at
	 * x + downOffsetX. For example, raw 500 and x 120 give an offset of 380, and a later raw 540
	 * places the copy at 160 + downOffsetX.
	 */
	final void startDrag(Bitmap bm, int x, int y, int offsetX, int offsetY) {
		if (windowManager == null) {
			windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		}

		// A zero result is retried on the next drag, since 0 also marks the height as not yet
		// known.
		if (statusBarHeight == 0) {
			statusBarHeight = getStatusBarHeight(getContext());
		}
		pressOffsetX = touchRawX - x;
		pressOffsetY = touchRawY - y;
		dragParams = new WindowManager.LayoutParams();

		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragParams.x = touchRawX - pressOffsetX + downOffsetX;
		dragParams.y = touchRawY - pressOffsetY - statusBarHeight + downOffsetY;
		dragParams.alpha = 0.55f;

		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dragView = new ImageView(getContext());
		dragView.setImageBitmap(bm);
		windowManager.addView(dragView, dragParams);
	}

	/**
	 * Reads the top of the visible display frame; context must be an Activity, or the cast throws.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		// Falls back to the platform's internal status_bar_height dimension read by reflection; if
		// that fails, the stack trace is printed and 0 is returned.
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimenInstance = dimenClass.newInstance();
				int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private void stopDrag() {
		if (positionListener != null) {
			// The listener hears the final position before the item is shown again and the copy is
			// removed.
			positionListener.onStopDrag(dragPosition);
		}

		// dragPosition must name a current child here; an item hidden during the drag becomes
		// visible again.
		if (getChildAt(dragPosition).getVisibility() == View.INVISIBLE) {
			getChildAt(dragPosition).setVisibility(View.VISIBLE);
		}

		// 移除拖拽时的镜像
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchRawX = (int) ev.getRawX();
		touchRawY = (int) ev.getRawY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Reset on every press; it is -1 when the press misses every item, which also keeps
			// updateDropPosition from acting.
			dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			// The gap between raw and local coordinates is the grid's screen origin, used to place
			// the copy on screen.
			downOffsetY = (int) (ev.getRawY() - ev.getY());
			downOffsetX = (int) (ev.getRawX() - ev.getX());
		}

		if (dragging) {// 当拖动的时候
			this.requestDisallowInterceptTouchEvent(true);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				updateDragView();
				updateDropPosition((int) ev.getX(), (int) ev.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				dragging = false;
				break;

			}
			// Every event is consumed while dragging, so the grid's own click and scroll handling
			// does not run.
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 重写该方法，去掉父布局加在GridView上的高度约束。
	 * 使{@link DragableGridView}高度等同于其内容高度。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest AT_MOST bound
		// it can carry.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public void setOnPositionChangeListener(OnPositionChangeListener manager) {
		positionListener = manager;
	}

	public interface OnPositionChangeListener {

		/**
		 * 拖动过程中位置发生变化的过程
		 * 
		 * @return boolean true 时更新拖动的位置
		 */
		boolean onChange(int oldPosition, int newPosition);

		/**
		 * 停止拖动的回调
		 */
		void onStopDrag(int position);

	}
}
