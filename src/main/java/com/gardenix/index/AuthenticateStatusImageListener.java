/*
 * Shows the downloaded status image on the page; progress callbacks are ignored.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class AuthenticateStatusImageListener implements DnImg.OnDnImgListener {
    final AuthenticateStatePage page;

    AuthenticateStatusImageListener(AuthenticateStatePage page) {
        this.page = page;
    }

    @Override
    public void onProgress(String url, int progress, int max) {
    }

    @Override
    public void onFinish(String url, String fileName, Bitmap bm) {
        // Only a bitmap whose url matches the current pageInfo.image is shown, so a late download
        // for an earlier image is dropped.
        if(url != null && this.page.pageInfo != null && url.equals(this.page.pageInfo.image)) {
            this.page.statusImage.setImageBitmap(bm);
        }

    }
}
