/*
 * One queued image job: the data and sample size handed to obtainBitmap, and the listener told of
 * the result.
 */
package com.gardenix.utils;

import com.gardenix.utils.dn.DnImg;

class ImgLoadRequest {
    public int id;
    public DnImg.OnDnImgListener listener;
    public ImgData data;
    public int sampleSize;
    final ListViewImgLoader loader;

    ImgLoadRequest(ListViewImgLoader listViewImgLoader) {
        this.loader = listViewImgLoader;
    }
}
