/*
 * Feeds download progress for one viewer item into that item's ring indicator, redrawing only
 * while the item is on the current page; finish events are ignored.
 */
package com.gardenix.common.photopicker;

import com.gardenix.utils.dn.DnReq.OnDnListener;

class DownloadProgressListener implements OnDnListener {
    final ImageViewer viewer;
    private final ViewerImageItem item;

    DownloadProgressListener(ImageViewer viewer, ViewerImageItem item) {
        this.viewer = viewer;
        this.item = item;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
        // Progress for items on other pages is dropped, so their indicators keep their last angle
        // until reached again.
        if (this.item.pageId == this.viewer.currentPageId) {
            this.item.indicator.setProgress((float) progress, (float) total);
            this.viewer.postInvalidate();
        }

    }

    @Override
    public void onFinish(String url, String file) {
    }
}
