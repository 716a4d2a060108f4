/*
 * Advances the image scroller by one image, then reposts the scroller's autoPlayRunnable after its
 * interval while it is still playing and not closed.
 */
package com.gardenix.ctrls;

class AutoPlayTask implements Runnable {
    @Override
    public void run() {
        scroller.next();
        if (scroller.playing && !scroller.closed) {
            scroller.handler.postDelayed(scroller.autoPlayRunnable, scroller.interval);
        }
    }

    final ImgScroller scroller;

    AutoPlayTask(ImgScroller scroller) {
        super();
        this.scroller = scroller;
    }
}
