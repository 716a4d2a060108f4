/*
 * Receives a finished download for a RichImageView and applies it only while the view still wants
 * that image.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ImageDownloadListener implements OnDnImgListener {
    final RichImageView owner;

    ImageDownloadListener(RichImageView richImageView) {
        owner = richImageView;
    }

    @Override
    public void onFinish(String url, String filename, Bitmap bitmap) {
        // The URL must equal the object's current string and loading must be true. A view that was
        // reset or rebound to another object in the meantime ignores a late result.
        if(owner.data.string != null && url.equals(owner.data.string) && owner.loading) {
            // Storing the cached file name makes a later load() decode from disk instead of
            // downloading again.
            owner.data.localImg = filename;
            owner.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String s, int i, int j) {}
}
