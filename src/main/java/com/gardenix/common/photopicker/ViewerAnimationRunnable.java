/*
 * Animation loop run off the main thread: it copies the positions of four per-edge animators into
 * the viewer's animRect and requests a redraw each step, then clears animating and posts
 * animEndRunnable to the handler.
 */
package com.gardenix.common.photopicker;

class ViewerAnimationRunnable implements Runnable {
    final ImageViewer viewer;

    ViewerAnimationRunnable(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // The loop stops as soon as any one of the four edges reports finished.
        while (!this.viewer.animLeft.M1IsFinish() && !this.viewer.animTop.M1IsFinish() && !this.viewer.animRight.M1IsFinish() && !this.viewer.animBottom.M1IsFinish()) {
            this.viewer.animRect.left = this.viewer.animLeft.M1GetPos();
            this.viewer.animRect.top = this.viewer.animTop.M1GetPos();
            this.viewer.animRect.right = this.viewer.animRight.M1GetPos();
            this.viewer.animRect.bottom = this.viewer.animBottom.M1GetPos();
            this.viewer.postInvalidate();

            try {
                // 17 ms per step gives about 1000 / 17 ≈ 59 frames a second; an interrupt ends the
                // loop early but still runs the end steps below.
                Thread.sleep(17L);
            } catch (InterruptedException e) {
                break;
            }
        }

        this.viewer.animating = false;
        if (this.viewer.animEndRunnable != null) {
            this.viewer.handler.post(this.viewer.animEndRunnable);
        }

    }
}
