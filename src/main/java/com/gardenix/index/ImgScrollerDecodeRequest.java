/*
 * One queued decode job: an image item and the index that is passed on to onBitmapLoaded.
 */
package com.gardenix.index;

class ImgScrollerDecodeRequest {
	public ImgScrollerImageItem item;
	public int index;
}
