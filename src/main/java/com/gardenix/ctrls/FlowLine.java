/*
 * Holds the views placed on one line of a FlowLayout, along with that line's running extents.
 * addView appends a view and grows two values: the line height, to the largest thickness plus
 * spacing seen, and the base height, to the largest thickness alone. fitsInLine adds a candidate's
 * size and leading margin to lineEnd and checks the sum against maxWidth. It uses width and the
 * left margin for horizontal orientation, and height and the top margin otherwise. usedSpace and
 * usedOffset are plain accumulators for callers.
 */
package com.gardenix.ctrls;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

class FlowLine {

	private int lineStart, lineEnd, lineHeight, lineBaseHeight;

	private int usedSpace;
	private int usedOffset;
	final List views;
	final FlowLayout layout;
	private final int maxWidth;
	private final LayoutConfiguration layoutConfig;

	public FlowLine(FlowLayout layout, int maxWidth,
			LayoutConfiguration layoutConfig) {
		this.layout = layout;
		views = new ArrayList();
		usedSpace = 0;
		usedOffset = 0;
		this.maxWidth = maxWidth;
		this.layoutConfig = layoutConfig;
	}

	public int getUsedSpace() {
		return usedSpace;
	}

	/**
	 * Keeps the gap between height and base height. For example, with height 40 and base 30,
	 * setLineHeight(50) gives base 40.
	 */
	public void setLineHeight(int lineHeight) {
		int base = this.lineHeight - this.lineBaseHeight;
		this.lineHeight = lineHeight;
		this.lineBaseHeight = lineHeight - base;
	}

	public void addView(int index, View v) {
		FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) v.getLayoutParams();
		views.add(index, v);
		// lineEnd grows by each view's length plus spacing, and lineStart is left at that end
		// minus the last spacing. For example, a view of length 100 and spacing 10 gives start 100
		// and end 110. A second view of 50 and 10 then gives start 160 and end 170.
		lineStart = lineEnd + lp.getLength();
		lineEnd = lineStart + lp.getSpacingLength();
		lineHeight = Math.max(lineHeight, lp.getThickness() + lp.getSpacingThickness());
		lineBaseHeight = Math.max(lineBaseHeight, lp.getThickness());
	}

	public void addView(View v) {
		addView(views.size(), v);
	}

	public int getLineHeight() {
		return lineHeight;
	}

	/**
	 * Moves the line to a new start and keeps lineEnd minus lineStart unchanged.
	 */
	public void setLineStart(int lineStart) {
		int width = lineEnd - this.lineStart;
		this.lineStart = lineStart;
		lineEnd = lineStart + width;
	}

	public boolean fitsInLine(View v) {
		boolean result;

		if (layoutConfig.getOrientation() == LinearLayout.HORIZONTAL) {
			result = v.getMeasuredWidth()
					+ ((FlowLayout.LayoutParams) v.getLayoutParams()).leftMargin + lineEnd <= maxWidth;
		} else {
			result = v.getMeasuredHeight()
					+ ((FlowLayout.LayoutParams) v.getLayoutParams()).topMargin + lineEnd <= maxWidth;
		}

		return result;
	}

	public int getLineStart() {
		return lineStart;
	}

	public void addUsedSpace(int space) {
		usedSpace += space;
	}

	public int getUsedOffset() {
		return usedOffset;
	}

	public void addUsedOffset(int offset) {
		usedOffset += offset;
	}

	public List getViews() {
		return views;
	}
}
