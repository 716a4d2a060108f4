package com.gardenix.ctrls;

/**
 * Receives the image count and the new current index after every next() or prev().
 */
public abstract interface ImgScroller$OnImageSwitchListener {
	public abstract void onSwitch(int count, int index);
}
