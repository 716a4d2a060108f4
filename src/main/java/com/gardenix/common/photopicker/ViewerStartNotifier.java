/*
 * Posted to call startListener.onStart with null when it runs, if a listener is set.
 */
package com.gardenix.common.photopicker;

class ViewerStartNotifier implements Runnable {
    final ImageViewer viewer;

    ViewerStartNotifier(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (this.viewer.startListener != null) {
            this.viewer.startListener.onStart(null);
        }

    }
}
