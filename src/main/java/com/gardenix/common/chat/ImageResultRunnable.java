/*
 * Applies a finished avatar bitmap on the page's handler. The key is compared with the user icon
 * URL to set the received icon and with the seller icon URL to set the sent icon, and then the
 * icons are refreshed.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

class ImageResultRunnable implements Runnable {
    final ImageCacheListener listener;
    private final Bitmap bitmap;
    private final String imageKey;

    ImageResultRunnable(ImageCacheListener listener, Bitmap bitmap, String imageKey) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.imageKey = imageKey;
    }

    public void run() {
        // A null bitmap leaves both icons and the display untouched.
        if(this.bitmap != null) {
            if(this.imageKey.equals(this.listener.chatPage.userIconUrl)) {
                this.listener.chatPage.receivedIcon = this.bitmap;
            } else if(this.imageKey.equals(this.listener.chatPage.sellerIconUrl)) {
                this.listener.chatPage.sentIcon = this.bitmap;
            }

            this.listener.chatPage.refreshIcons();
        }

    }
}
