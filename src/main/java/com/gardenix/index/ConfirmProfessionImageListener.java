/*
 * Puts a finished image download into the confirm page's avatar; progress updates are ignored.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ConfirmProfessionImageListener implements OnDnImgListener {
    final ConfirmProfessionPage owner;
    private final ProfessionInfo info;

    ConfirmProfessionImageListener(ConfirmProfessionPage owner, ProfessionInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onFinish(String imgurl, String local, Bitmap bitmap) {
        // The URL must match info.image, so a finished download of any other image never replaces
        // the avatar, and a null bitmap leaves it unchanged.
        if (imgurl != null && info.image.equals(imgurl) && bitmap != null) {
            owner.avatarImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String imgurl, int progress, int total) {
    }
}
