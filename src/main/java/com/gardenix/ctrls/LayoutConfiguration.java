/*
 * Holds settings read from the FlowLayout styleable attributes and normalises each as it is set:
 * orientation and layout direction become 0 or 1, line spacing is clamped to zero or more, and
 * gravity gets left and top defaults.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.gardenix.yyseller.R;

class LayoutConfiguration {
	private boolean autoLayout = false;

	private int orientation = 0;

	/**
	 * Equals 3 | 48, the value setGravity produces for an input of 0.
	 */
	private int gravity = 51;

	private float lineSpacing = 0f;

	private int layoutDirection = 0;

	/**
	 * Reads attribute indices 0 to 4 through the setters, so the same normalisation applies, and
	 * recycles the TypedArray in finally even if a read throws.
	 */
	public LayoutConfiguration(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		try {
			setOrientation(array.getInteger(1, 0));
			setAutoLayout(array.getBoolean(3, false));
			setLineSpacing(array.getFloat(4, 0.0F));
			setGravity(array.getInteger(0, 0));
			setLayoutDirection(array.getInteger(2, 0));
		} finally {
			array.recycle();
		}
	}

	public int getOrientation() {
		return this.orientation;
	}

	public void setLineSpacing(float spacing) {
		this.lineSpacing = Math.max(0.0F, spacing);
	}

	/**
	 * Any value other than 1, negatives included, is stored as 0.
	 */
	public void setOrientation(int orientation) {
		if (orientation == 1)
			this.orientation = orientation;
		else
			this.orientation = 0;
	}

	public boolean isAutoLayout() {
		return this.autoLayout;
	}

	public void setAutoLayout(boolean autoLayout) {
		this.autoLayout = autoLayout;
	}

	public void setGravity(int gravity) {
		// Default to left/top when no horizontal/vertical gravity is given
		if ((gravity & 0x7) == 0)
			gravity |= 3;
		if ((gravity & 0x70) == 0)
			gravity |= 48;
		this.gravity = gravity;
	}

	public float getLineSpacing() {
		return this.lineSpacing;
	}

	public void setLayoutDirection(int direction) {
		if (direction == 1)
			this.layoutDirection = direction;
		else
			this.layoutDirection = 0;
	}

	public int getGravity() {
		return this.gravity;
	}

	public int getLayoutDirection() {
		return this.layoutDirection;
	}
}
