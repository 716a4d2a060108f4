/*
 * Applies a downloaded avatar to its SignUpUserView and caches it, but only if the URL still
 * equals the view's current user icon, so a view rebound to another user ignores late downloads.
 */
package com.gardenix.activitydetail;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class AvatarLoadListener implements DnImg.OnDnImgListener {
    final SignUpUserView owner;

    AvatarLoadListener(SignUpUserView signUpUserView) {
        this.owner = signUpUserView;
    }

    @Override
    public void onProgress(String str, int downloadedSize, int totalSize) {
    }

    @Override
    public void onFinish(String url, String file, Bitmap icon) {
        if (url != null && url.equals(this.owner.userInfo.icon) && icon != null) {
            this.owner.avatarImage.setImageBitmap(icon);
            this.owner.page.imageCache.put(url, icon);
        }
    }
}
