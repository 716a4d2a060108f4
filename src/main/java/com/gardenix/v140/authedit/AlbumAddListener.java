/*
 * Receives the result of a PhotoWorksEdit opened to add an album. When a bitmap comes back, it
 * inserts the image into the grid and the info into albumInfo.mItems; the editor popup is closed
 * either way.
 */
package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.Main;

class AlbumAddListener implements PhotoWorksEdit.OnAlbumReturnListener {
    final BuyerShow show;
    private final PhotoWorksEdit edit;

    AlbumAddListener(BuyerShow show, PhotoWorksEdit pid) {
        this.show = show;
        edit = pid;
    }

    @Override
    public void OnReturn(BuyerShow.WorkAlbumItemInfo info, String url, Bitmap bmp) {
        if (bmp != null) {
            final Bitmap b = bmp.copy(Bitmap.Config.ARGB_8888, false);
            // The grid index is 1 because BuyerShow.items keeps a null add-tile entry at 0, while
            // the album list has no such entry and so takes the info at 0.
            show.addWorkImageAt(b, url, info.albumTitle, 1);
            show.albumInfo.mItems.add(0, info);
        }
        Main.getInstance().closePopupPage(edit);
    }
}
