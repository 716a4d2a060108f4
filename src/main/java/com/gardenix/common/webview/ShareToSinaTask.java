/*
 * Runs on the page handler once the share image is downloaded: registers a SinaShareSendListener
 * on the ShareReflect instance, then starts the share with the stored text and local image path.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

class ShareToSinaTask implements Runnable {
    final SinaShareTask parent;
    private final String text;
    private final String imagePath;

    ShareToSinaTask(SinaShareTask parent, String text, String imagePath) {
        this.parent = parent;
        this.text = text;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        ShareReflect s = ShareReflect.getInstance(parent.owner.page.getContext());
        s.setOnSendListener(new SinaShareSendListener(this));
        s.shareToSina(text, imagePath);
    }
}
