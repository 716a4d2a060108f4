/*
 * Simple holder that pairs raw image bytes with the image item they belong to, tied to one
 * scroller.
 */
package com.gardenix.ctrls;

class ImageDataHolder {
    public byte[] data;
    public ImageItem item;

    final ImgScroller scroller;

    ImageDataHolder(ImgScroller scroller) {
        super();
        this.scroller = scroller;
    }

}
