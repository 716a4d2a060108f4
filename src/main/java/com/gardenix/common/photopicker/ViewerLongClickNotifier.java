/*
 * Posted to forward a long click to longClickListener, only if one is set and longClickEnabled is
 * true at the moment it runs.
 */
package com.gardenix.common.photopicker;

class ViewerLongClickNotifier implements Runnable {
    final ImageViewer viewer;

    ViewerLongClickNotifier(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (this.viewer.longClickListener != null && this.viewer.longClickEnabled) {
            this.viewer.longClickListener.onLongClick(this.viewer);
        }

    }
}
