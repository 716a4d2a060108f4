/*
 * Receives images picked through ImageUploadHelper and sets the first one as the CoverLayout's
 * cover.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import java.util.ArrayList;

class CoverImageReturnListener implements ImageUploadHelper.OnBitmapReturnListener {
    final CoverLayout layout;

    CoverImageReturnListener(CoverLayout coverLayout) {
        this.layout = coverLayout;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] files, String[] urls) {
        if (bitmaps != null && files != null) {
            // Copies the first bitmap into an immutable ARGB_8888 bitmap; the rest of the list,
            // the files and the urls are not used.
            Bitmap bm = ((Bitmap) bitmaps.get(0)).copy(Bitmap.Config.ARGB_8888, false);
            this.layout.setCoverImage(bm);
        }
    }
}
