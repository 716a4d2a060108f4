/*
 * One scroller image: its URL, the local path filled in after download, and a loading flag that is
 * set once the loader claims it.
 */
package com.gardenix.index;

class ImgScrollerImageItem {
	final ImgScroller owner;
	public String url;
	public String localPath;
	public boolean loading;

	ImgScrollerImageItem(ImgScroller owner) {
		this.owner = owner;
		loading = false;
	}
}
