/*
 * Receives the result of a PhotoWorksEdit opened on an existing album. On a non-null bitmap it
 * redraws the grid image at startIndex and swaps the albumInfo.mItems entry at endIndex for the
 * returned info; the editor popup closes in every case.
 */
package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.Main;

class AlbumReplaceListener implements PhotoWorksEdit.OnAlbumReturnListener {
    final BuyerShow show;
    /**
     * startIndex goes to updateWorkImage and endIndex indexes albumInfo.mItems; they are kept
     * apart because the grid list can be one longer than the album list when it starts with the
     * add tile.
     */
    private final int startIndex;
    private final int endIndex;
    private final PhotoWorksEdit edit;

    AlbumReplaceListener(BuyerShow show, int from, int to, PhotoWorksEdit pid) {
        this.show = show;
        startIndex = from;
        endIndex = to;
        edit = pid;
    }

    @Override
    public void OnReturn(BuyerShow.WorkAlbumItemInfo info, String url, Bitmap bmp) {
        if (bmp != null) {
            final Bitmap b = bmp.copy(Bitmap.Config.ARGB_8888, false);
            show.updateWorkImage(b, url, info.albumTitle, startIndex);
            // Removing and then adding at the same index replaces the entry in place, so every
            // other album entry keeps its position.
            BuyerShow.WorkAlbumItemInfo item = show.albumInfo.mItems.remove(endIndex);
            show.albumInfo.mItems.add(endIndex, info);
        }
        Main.getInstance().closePopupPage(edit);
    }
}
