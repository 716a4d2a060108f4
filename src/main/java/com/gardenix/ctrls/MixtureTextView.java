package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A RelativeLayout whose text flows around its child views: each text line fills the free spans
 * that the children (with their margins) leave in it, from left to right.
 */
public class MixtureTextView extends RelativeLayout {
	private String text = "";
	private TextPaint textPaint;
	private ArrayList pieces = new ArrayList();
	private int textHeight = 0;

	public MixtureTextView(Context context) {
		super(context);
		init();
	}

	public MixtureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xff333333);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
		setWillNotDraw(false);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		requestLayout();
		invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	public void setTextSize(int unit, int size) {
		textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// RelativeLayout has placed the children while measuring; laying them out now gives
		// their rects for the text flow.
		super.onLayout(false, 0, 0, width, getMeasuredHeight());
		ArrayList rects = new ArrayList();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			rects.add(new Rect(child.getLeft() - lp.leftMargin, child.getTop() - lp.topMargin,
					child.getRight() + lp.rightMargin, child.getBottom() + lp.bottomMargin));
		}
		Collections.sort(rects, new RectLeftComparator(this));
		layoutText(rects, width);
		int height = Math.max(getMeasuredHeight(), textHeight + getPaddingTop() + getPaddingBottom());
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Splits the text into pieces, each with its start x and baseline; rects are sorted by left.
	 */
	private void layoutText(ArrayList rects, int width) {
		pieces.clear();
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		int lineHeight = fm.descent - fm.ascent;
		int left = getPaddingLeft();
		int right = width - getPaddingRight();
		int y = getPaddingTop();
		int index = 0;
		int length = text.length();
		while (index < length && right > left) {
			int x = left;
			boolean placed = false;
			boolean blocked = false;
			for (int r = 0; r <= rects.size() && index < length; r++) {
				int spanEnd = right;
				int next = right;
				if (r < rects.size()) {
					Rect rect = (Rect) rects.get(r);
					if (rect.bottom <= y || rect.top >= y + lineHeight || rect.right <= x) {
						continue;
					}
					blocked = true;
					spanEnd = Math.max(x, Math.min(rect.left, right));
					next = rect.right;
				}
				if (spanEnd > x) {
					int end = text.indexOf('\n', index);
					if (end < 0) {
						end = length;
					}
					int count = textPaint.breakText(text, index, end, true, spanEnd - x, null);
					if (count > 0) {
						pieces.add(new Object[]{text.substring(index, index + count), Integer.valueOf(x), Integer.valueOf(y - fm.ascent)});
						index += count;
						placed = true;
					}
					if (index == end && end < length) {
						// A line break ends this text line.
						index++;
						placed = true;
						break;
					}
				}
				x = Math.max(x, next);
				if (x >= right) {
					break;
				}
			}
			if (!placed && !blocked && index < length) {
				// Not even one character fits a free line: it is drawn anyway, so the loop ends.
				pieces.add(new Object[]{text.substring(index, index + 1), Integer.valueOf(left), Integer.valueOf(y - fm.ascent)});
				index++;
			}
			y += lineHeight;
		}
		textHeight = y - getPaddingTop();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < pieces.size(); i++) {
			Object[] piece = (Object[]) pieces.get(i);
			canvas.drawText((String) piece[0], ((Integer) piece[1]).intValue(), ((Integer) piece[2]).intValue(), textPaint);
		}
	}
}
