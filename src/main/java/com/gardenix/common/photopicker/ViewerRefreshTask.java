/*
 * Re-fits the bounds of every non-current item that already has a bitmap, holding the same items
 * lock the decode workers use. The current item is skipped because its layout lives in the
 * viewer's own display rect.
 */
package com.gardenix.common.photopicker;

class ViewerRefreshTask implements Runnable {
    final ImageViewer viewer;

    ViewerRefreshTask(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        synchronized (this.viewer.items) {
            for (int i = 0; i < this.viewer.items.size(); ++i) {
                ViewerImageItem item = (ViewerImageItem) this.viewer.items.get(i);
                if (item != this.viewer.currentItem && item.bitmap != null) {
                    this.viewer.fitRect(item.bounds, (float) item.width, (float) item.height);
                }
            }

        }
    }
}
