package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in lines: a child that does not fit in the current line starts the next
 * one. Sizes along a line are "length", across it "thickness"; with the default horizontal
 * orientation they are width and height. In single-line mode the children that do not fit in the
 * first line are not shown.
 */
public class FlowLayout extends ViewGroup {
	private final LayoutConfiguration config;
	private final List lines = new ArrayList();
	private boolean singleLine = false;
	private boolean layoutFinish = false;

	public FlowLayout(Context context) {
		super(context);
		this.config = new LayoutConfiguration(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.config = new LayoutConfiguration(context, attrs);
	}

	/**
	 * Keeps every child in the first line; those that do not fit are left out.
	 */
	public void setSingleLine() {
		singleLine = true;
		requestLayout();
	}

	/**
	 * False between a layout request and the layout that follows it, so the line data that
	 * getLastIndexAtLine reads may be stale.
	 */
	public boolean isLayoutFinish() {
		return layoutFinish && !isLayoutRequested();
	}

	/**
	 * The child index just after the last child of the line that holds view, which is where a
	 * view inserted below that line goes; -1 when view is not laid out here.
	 */
	public int getLastIndexAtLine(View view) {
		for (int i = 0; i < lines.size(); i++) {
			List views = ((FlowLine) lines.get(i)).getViews();
			if (views.contains(view)) {
				int last = -1;
				for (int j = 0; j < views.size(); j++) {
					last = Math.max(last, indexOfChild((View) views.get(j)));
				}
				return last + 1;
			}
		}
		return -1;
	}

	@Override
	public void requestLayout() {
		layoutFinish = false;
		super.requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean horizontal = config.getOrientation() == LinearLayout.HORIZONTAL;
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int maxLength = horizontal ? sizeWidth : sizeHeight;
		int modeLength = horizontal ? modeWidth : modeHeight;

		lines.clear();
		FlowLine currentLine = new FlowLine(this, maxLength, config);
		lines.add(currentLine);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.measure(
					getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
			lp.measured(horizontal, child.getMeasuredWidth(), child.getMeasuredHeight());
			lp.shown = true;
			if (modeLength != MeasureSpec.UNSPECIFIED && !currentLine.getViews().isEmpty() && !currentLine.fitsInLine(child)) {
				if (singleLine) {
					lp.shown = false;
					continue;
				}
				currentLine = new FlowLine(this, maxLength, config);
				lines.add(currentLine);
			}
			currentLine.addView(child);
		}

		// Lines are stacked along the thickness axis, each child placed along its line.
		int contentLength = 0;
		int thickness = 0;
		int[] lineLengths = new int[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			FlowLine line = (FlowLine) lines.get(i);
			if (i > 0) {
				thickness += (int) config.getLineSpacing();
			}
			line.addUsedSpace(thickness);
			List views = line.getViews();
			int offset = 0;
			for (int j = 0; j < views.size(); j++) {
				View child = (View) views.get(j);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				lp.lengthOffset = offset + (horizontal ? lp.leftMargin : lp.topMargin);
				offset += lp.getLength() + lp.getSpacingLength();
			}
			lineLengths[i] = offset;
			contentLength = Math.max(contentLength, offset);
			thickness += line.getLineHeight();
		}

		int contentWidth = horizontal ? contentLength : thickness;
		int contentHeight = horizontal ? thickness : contentLength;
		int width = findSize(modeWidth, sizeWidth, contentWidth) + getPaddingLeft() + getPaddingRight();
		int height = findSize(modeHeight, sizeHeight, contentHeight) + getPaddingTop() + getPaddingBottom();

		// Gravity moves each line inside the free space of the control.
		int gravity = config.getGravity();
		int freeLength = (horizontal ? width - getPaddingLeft() - getPaddingRight() : height - getPaddingTop() - getPaddingBottom());
		for (int i = 0; i < lines.size(); i++) {
			FlowLine line = (FlowLine) lines.get(i);
			int rest = freeLength - lineLengths[i];
			int shift = 0;
			int g = horizontal ? (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) : (gravity & Gravity.VERTICAL_GRAVITY_MASK);
			if (g == Gravity.CENTER_HORIZONTAL || g == Gravity.CENTER_VERTICAL) {
				shift = rest / 2;
			} else if (g == Gravity.RIGHT || g == Gravity.BOTTOM) {
				shift = rest;
			}
			if (shift > 0) {
				line.addUsedOffset(shift);
			}
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	private int findSize(int mode, int controlSize, int contentSize) {
		if (mode == MeasureSpec.EXACTLY) {
			return controlSize;
		} else if (mode == MeasureSpec.AT_MOST) {
			return Math.min(contentSize, controlSize);
		}
		return contentSize;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean horizontal = config.getOrientation() == LinearLayout.HORIZONTAL;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (child.getVisibility() != View.GONE && !lp.shown) {
				// Left out in single-line mode.
				child.layout(0, 0, 0, 0);
			}
		}
		for (int i = 0; i < lines.size(); i++) {
			FlowLine line = (FlowLine) lines.get(i);
			List views = line.getViews();
			for (int j = 0; j < views.size(); j++) {
				View child = (View) views.get(j);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int along = line.getUsedOffset() + lp.lengthOffset;
				int across = line.getUsedSpace() + (horizontal ? lp.topMargin : lp.leftMargin);
				int x = getPaddingLeft() + (horizontal ? along : across);
				int y = getPaddingTop() + (horizontal ? across : along);
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
		layoutFinish = true;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	/**
	 * Margin layout params that also keep the child's measured size along and across its line,
	 * each with the margins on that axis as its spacing.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		private int length;
		private int thickness;
		private int spacingLength;
		private int spacingThickness;
		int lengthOffset;
		boolean shown = true;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		final void measured(boolean horizontal, int width, int height) {
			if (horizontal) {
				length = width;
				thickness = height;
				spacingLength = leftMargin + rightMargin;
				spacingThickness = topMargin + bottomMargin;
			} else {
				length = height;
				thickness = width;
				spacingLength = topMargin + bottomMargin;
				spacingThickness = leftMargin + rightMargin;
			}
		}

		public int getLength() {
			return length;
		}

		public int getThickness() {
			return thickness;
		}

		public int getSpacingLength() {
			return spacingLength;
		}

		public int getSpacingThickness() {
			return spacingThickness;
		}
	}
}
