/*
 * Receives uploaded cover images and inserts each bitmap and its record URL into the owning
 * CoverLayout, keeping the order in which they were returned.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.PLog;

import java.util.ArrayList;

class CoverWorksUploadListener implements ImageUploadHelper.OnBitmapReturnListener {
    final CoverLayout layout;

    CoverWorksUploadListener(CoverLayout coverlayout) {
        layout = coverlayout;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] recordUrls, String[] dndisplayUrls) {
        // A null list or URL array means no result, so nothing is added; recordUrls is read with
        // the same index as bitmaps.
        if (bitmaps == null || recordUrls == null) return;
        // The loop runs from last to first because each URL is prepended at index 0. For URLs [a,
        // b, c], picUrl becomes c…, then b, c…, then a, b, c…, which is the original order.
        for (int i = bitmaps.size() - 1; i >= 0; --i) {
            PLog.out("test", layout.tag);
            // Each bitmap is copied as ARGB_8888 with false, so the layout gets an immutable copy.
            Bitmap copy = ((Bitmap) bitmaps.get(i)).copy(Bitmap.Config.ARGB_8888, false);
            layout.addWorkAt(copy, recordUrls[i], 1);
            layout.editUserInfo.picUrl.add(0, recordUrls[i]);
        }
    }
}
