/*
 * Finishes the confirm step of PhotoWorksEdit. When the last picture has downloaded, it stores the
 * url as the album's image and passes album, url and bitmap to the page's return listener; a null
 * bitmap produces no callback.
 */
package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class PhotoWorksSaveImageListener implements DnImg.OnDnImgListener {
    final PhotoWorksClickListener parent;

    PhotoWorksSaveImageListener(PhotoWorksClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bmp) {
        if (bmp != null) {
            parent.edit.pageInfo.image = url;
            parent.edit.albumReturnListener.OnReturn(parent.edit.pageInfo, url, bmp);
        }
    }

    @Override
    public void onProgress(String url, int progres, int max) {
    }
}
