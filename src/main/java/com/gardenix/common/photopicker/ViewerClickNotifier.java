/*
 * Posted to forward a click on the viewer to its clickListener, which is checked only when it
 * runs.
 */
package com.gardenix.common.photopicker;

class ViewerClickNotifier implements Runnable {
    final ImageViewer viewer;

    ViewerClickNotifier(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (this.viewer.clickListener != null) {
            this.viewer.clickListener.onClick(this.viewer);
        }

    }
}
