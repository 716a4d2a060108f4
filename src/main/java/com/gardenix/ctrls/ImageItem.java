/*
 * One image slot, holding a remote url, a local path once one is known, and a loading flag that
 * the load loop sets when it claims the slot.
 */
package com.gardenix.ctrls;

class ImageItem {
    public boolean loading;
    public String path;
    public String url;

    final ImgScroller scroller;

    ImageItem(ImgScroller scroller) {
        super();
        this.scroller = scroller;
        this.loading = false;
    }
}
