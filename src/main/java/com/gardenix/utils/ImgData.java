/*
 * Holds an image URL and its bytes, which may still be null.
 */
package com.gardenix.utils;

class ImgData {
    public String url;
    public byte[] bytes;
    final ListViewImgLoader loader;

    ImgData(ListViewImgLoader listViewImgLoader) {
        this.loader = listViewImgLoader;
    }
}
