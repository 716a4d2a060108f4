/*
 * Receives parse results from a GIF decoder and, if that decoder is still the viewer's current
 * one, starts playback on success or stops it on failure. A parseStatus of -1 also posts a
 * GifEndNotifier to the viewer's handler.
 */
package com.gardenix.common.photopicker;

import com.gardenix.common.gifview.GifAction;
import com.gardenix.common.gifview.GifDecoder;

class GifParseCallback implements GifAction {
    final ImageViewer viewer;
    public GifDecoder decoder;

    GifParseCallback(ImageViewer viewer) {
        this.viewer = viewer;
        this.decoder = null;
    }

    @Override
    public void parseOk(boolean success, int parseStatus) {
        // The identity check ignores callbacks from a decoder the viewer has since replaced, so
        // decoder must be set to the instance this callback watches.
        if (this.decoder == this.viewer.gifDecoder) {
            if (this.viewer.startListener != null && parseStatus == -1) {
                this.viewer.handler.post(new GifEndNotifier(this, success));
            }

            if (success) {
                this.viewer.startGifPlayback();
            } else {
                this.viewer.stopGifPlayback();
            }
        }

    }
}
