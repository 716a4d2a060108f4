/*
 * Wraps one ImageInfo for a grid cell, together with its page.
 */
package com.gardenix.common.photopicker;

class ImageHolder {
    public ImageStore.ImageInfo image;
    final ImagePage page;

    ImageHolder(ImagePage page) {
        this.page = page;
    }
}
