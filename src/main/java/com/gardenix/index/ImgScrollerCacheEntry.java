/*
 * Holds an image item together with a byte array, tied to the owning scroller.
 */
package com.gardenix.index;

class ImgScrollerCacheEntry {
	final ImgScroller owner;
	public ImgScrollerImageItem item;
	public byte[] data;

	ImgScrollerCacheEntry(ImgScroller owner) {
		this.owner = owner;
	}
}
