/*
 * Posted to the viewer's handler by GifParseCallback to pass the end of GIF parsing, with its
 * success flag, to startListener, which is checked again when it runs.
 */
package com.gardenix.common.photopicker;

class GifEndNotifier implements Runnable {
    final GifParseCallback callback;
    private final boolean success;

    GifEndNotifier(GifParseCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.callback.viewer.startListener != null) {
            this.callback.viewer.startListener.onEnd(null, this.success);
        }

    }
}
