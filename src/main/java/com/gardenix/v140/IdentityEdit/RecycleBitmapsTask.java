/*
 * Runnable that gives the bitmaps and their image and thumbnail paths to the page's
 * bitmapReturnListener, then clears that field so it fires once. It then recycles every bitmap and
 * empties the list.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.PLog;

import java.util.ArrayList;

class RecycleBitmapsTask implements Runnable{
    final IDCardImageUploadPage page;
    private final ArrayList bitmaps;
    private final String[] imagePaths;
    private final String[] thumbPaths;
    RecycleBitmapsTask(IDCardImageUploadPage page, ArrayList bitmaps, String[] imagePaths, String[] thumbPaths) {
        this.page = page;
        this.bitmaps = bitmaps;
        this.imagePaths = imagePaths;
        this.thumbPaths = thumbPaths;
    }

    @Override
    public void run() {
        if(page.bitmapReturnListener != null) {
            page.bitmapReturnListener.onReturn(bitmaps, imagePaths, thumbPaths);
            page.bitmapReturnListener = null;
        }

        // Walks backward so remove(i) never shifts entries not yet visited. The list passed to
        // onReturn is this same object, so the listener sees it recycled and emptied once run
        // returns.
        for(int i = bitmaps.size() - 1; i >= 0; i--) {
            PLog.out("test", "回收");
            ((Bitmap)bitmaps.get(i)).recycle();
            bitmaps.remove(i);
        }
    }
}
