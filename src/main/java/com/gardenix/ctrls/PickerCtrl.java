package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * A wheel of text rows with the selected row in the middle. A drag moves the rows; on release
 * they ease to the nearest row, which then becomes the selection and is reported to the
 * OnSelectListener if it changed. Each row can carry a data value.
 */
public class PickerCtrl extends View {
	/**
	 * The rows as PickerItem, with offset the row's centre y while scrollOffset is 0.
	 */
	ArrayList items = new ArrayList();
	int selectedIndex = 0;
	float scrollOffset = 0f;
	float targetOffset = 0f;
	boolean dragging = false;
	PickerCtrl.OnSelectListener listener;
	Handler handler = new Handler();
	Runnable refreshRunnable = new PickerScrollRunnable(this);
	private Timer timer;
	private Paint textPaint;
	private Paint linePaint;
	private int textColor = 0xff333333;
	private int lineColor = 0;
	private float lastY;

	public PickerCtrl(Context context) {
		this(context, null, 0);
	}

	public PickerCtrl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PickerCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(textColor);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
		linePaint = new Paint();
		linePaint.setStrokeWidth(1);
	}

	public void setItems(String[] texts, int sel) {
		ArrayList list = new ArrayList();
		if (texts != null) {
			for (int i = 0; i < texts.length; i++) {
				list.add(texts[i]);
			}
		}
		setItems(list, sel);
	}

	/**
	 * Replaces the rows with the given strings (their data values are dropped) and selects sel.
	 */
	public void setItems(ArrayList texts, int sel) {
		items.clear();
		if (texts != null) {
			for (int i = 0; i < texts.size(); i++) {
				PickerItem item = new PickerItem(this);
				item.text = String.valueOf(texts.get(i));
				item.textWidth = textPaint.measureText(item.text);
				items.add(item);
			}
		}
		setSel(sel);
	}

	public String getItem(int index) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return ((PickerItem) items.get(index)).text;
	}

	public void setData(int index, Object value) {
		if (index >= 0 && index < items.size()) {
			((PickerItem) items.get(index)).value = value;
		}
	}

	public Object getData(int index) {
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return ((PickerItem) items.get(index)).value;
	}

	public int getSel() {
		return selectedIndex;
	}

	/**
	 * Selects a row without telling the listener; an index out of range is clamped.
	 */
	public void setSel(int index) {
		if (index >= items.size()) {
			index = items.size() - 1;
		}
		if (index < 0) {
			index = 0;
		}
		selectedIndex = index;
		scrollOffset = 0f;
		targetOffset = 0f;
		refreshItems();
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		textPaint.setColor(color);
		invalidate();
	}

	public void setTextSize(int unit, float size) {
		textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		for (int i = 0; i < items.size(); i++) {
			PickerItem item = (PickerItem) items.get(i);
			item.textWidth = textPaint.measureText(item.text);
		}
		refreshItems();
		invalidate();
	}

	/**
	 * The colour of the two lines around the middle row; 0 draws none.
	 */
	public void setLineColor(int color) {
		lineColor = color;
		invalidate();
	}

	public void setOnSelectListener(PickerCtrl.OnSelectListener listener) {
		this.listener = listener;
	}

	private int getItemHeight() {
		return Math.round(textPaint.getTextSize() * 2);
	}

	/**
	 * Places the rows around the selection, the selected one at the vertical middle.
	 */
	void refreshItems() {
		int itemHeight = getItemHeight();
		int middle = getHeight() / 2;
		for (int i = 0; i < items.size(); i++) {
			PickerItem item = (PickerItem) items.get(i);
			item.itemHeight = itemHeight;
			item.offset = middle + (i - selectedIndex) * itemHeight;
		}
	}

	/**
	 * The row nearest to the middle at the given scroll offset, or -1 without rows.
	 */
	static int findItemAt(PickerCtrl ctrl, float offset) {
		int found = -1;
		float best = 0;
		int middle = ctrl.getHeight() / 2;
		for (int i = 0; i < ctrl.items.size(); i++) {
			float d = Math.abs(((PickerItem) ctrl.items.get(i)).offset + offset - middle);
			if (found == -1 || d < best) {
				found = i;
				best = d;
			}
		}
		return found;
	}

	/**
	 * The rows rest on the selection: the animation stops.
	 */
	static void onSelectionSettled(PickerCtrl ctrl) {
		ctrl.stopTimer();
	}

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new PickerRefreshTask(this), 0, 20);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshItems();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.size() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			dragging = true;
			lastY = event.getY();
			targetOffset = scrollOffset;
			startTimer();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// The rows cannot be dragged past the first or the last one.
			int middle = getHeight() / 2;
			float max = middle - ((PickerItem) items.get(0)).offset;
			float min = middle - ((PickerItem) items.get(items.size() - 1)).offset;
			scrollOffset = Math.max(min, Math.min(max, scrollOffset));
			targetOffset = scrollOffset;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Whole pixels, so the snap to the middle row ends exactly.
			targetOffset = Math.round(scrollOffset);
			startTimer();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int middle = height / 2;
		int itemHeight = getItemHeight();
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int i = 0; i < items.size(); i++) {
			PickerItem item = (PickerItem) items.get(i);
			float y = item.offset + scrollOffset;
			if (y < -itemHeight || y > height + itemHeight) {
				continue;
			}
			// Rows fade out towards the edges.
			item.alpha = Math.max(0f, 1f - Math.abs(y - middle) / (middle + itemHeight));
			textPaint.setAlpha((int) (item.alpha * Color.alpha(textColor)));
			canvas.drawText(item.text, getWidth() / 2, y + baseline, textPaint);
		}
		textPaint.setAlpha(Color.alpha(textColor));
		if (lineColor != 0) {
			linePaint.setColor(lineColor);
			canvas.drawLine(0, middle - itemHeight / 2, getWidth(), middle - itemHeight / 2, linePaint);
			canvas.drawLine(0, middle + itemHeight / 2, getWidth(), middle + itemHeight / 2, linePaint);
		}
	}

	public interface OnSelectListener {
		void onSelected(int index, String text);
	}
}
