/*
 * Delivers each picture downloaded by PhotoWorksEdit.setPageInfo to the page's cover-and-works
 * picker, together with its url. A null bitmap is skipped and progress is ignored.
 */
package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class PhotoWorksImageListener implements DnImg.OnDnImgListener {
    final PhotoWorksEdit edit;

    PhotoWorksImageListener(PhotoWorksEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bmp) {
        if (bmp != null) {
            edit.coverItem.setWorksBitmap(bmp, url);
        }
    }

    @Override
    public void onProgress(String url, int progres, int max) {
    }
}
