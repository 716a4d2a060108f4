/*
 * Puts the avatar bitmap into the page's avatar view when it comes from cache or from a finished
 * download, but only while the URL still equals the current page info's icon, so a result for an
 * icon that has since been replaced is dropped.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class AvatarIconCacheListener implements DnImg.OnDnImgCacheListener {
    final ConsumerHomePage page;

    AvatarIconCacheListener(ConsumerHomePage consumerHomePage){
        this.page = consumerHomePage;
    }

    @Override
    public void onCache(String url, String path, Bitmap bitmap) {
        if ((this.page.pageInfo != null) && (url.equals(this.page.pageInfo.icon))) {
            this.page.avatarView.setImageBitmap(bitmap);
        }
        return;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        // A null bitmap is ignored here, unlike in onCache.
        if ((bitmap != null) && ((this.page.pageInfo != null) && (url.equals(this.page.pageInfo.icon)))) {
            this.page.avatarView.setImageBitmap(bitmap);
        }
        return;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
        return;
    }
}
