package com.gardenix.index;

/**
 * Callback fired when the scrolling text switches lines.
 */
public interface AutoScrollTextView$OnSwithListener {
	public void OnSwith();
}
