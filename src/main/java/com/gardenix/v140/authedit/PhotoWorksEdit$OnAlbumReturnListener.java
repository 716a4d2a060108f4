package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

/**
 * Called when the editor finishes. imageUrl and bmp are both null when the album has no pictures.
 */
public interface PhotoWorksEdit$OnAlbumReturnListener {
    public void OnReturn(BuyerShow$WorkAlbumItemInfo info, String imageUrl, Bitmap bmp);
}
