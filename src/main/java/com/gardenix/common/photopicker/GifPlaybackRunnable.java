/*
 * Playback loop for an animated GIF, run off the main thread: it pulls frames from the viewer's
 * gifDecoder into the current item's bitmap and asks for a redraw after each. It ends when the
 * viewer is stopped or gifDecoder is cleared, and clears gifPlaying on every exit.
 */
package com.gardenix.common.photopicker;

import android.os.SystemClock;

import com.gardenix.common.gifview.GifDecoderFrame;

class GifPlaybackRunnable implements Runnable {
    final ImageViewer viewer;

    GifPlaybackRunnable(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        if (this.viewer.gifDecoder != null) {
            while (!this.viewer.stopped && this.viewer.gifDecoder != null) {
                // While the decoder reports itself alive, the loop only polls every 10 ms instead
                // of reading frames.
                if (!this.viewer.gifDecoder.isAlive()) {
                    GifDecoderFrame frame = this.viewer.gifDecoder.next();
                    if (frame != null) {
                        this.viewer.currentItem.bitmap = frame.getImage();
                        if (this.viewer.currentItem.bitmap != null) {
                            this.viewer.postInvalidate();
                        }

                        // Each frame stays on screen for its own delay in milliseconds; a null
                        // frame is retried after 10 ms.
                        SystemClock.sleep((long) frame.delay);
                    } else {
                        SystemClock.sleep(10L);
                    }
                } else {
                    SystemClock.sleep(10L);
                }
            }

            this.viewer.gifPlaying = false;
        } else {
            this.viewer.gifPlaying = false;
        }

    }
}
