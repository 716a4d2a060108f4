/*
 * Turns touches on the image scroller into swipes and taps. A down records the x position, a move
 * past getRealPixel(20) steps one image once per gesture, and a release counts as a click only if
 * the drag never exceeded getRealPixel(10).
 */
package com.gardenix.ctrls;

import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

class ScrollTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on every event so the parent does not intercept the horizontal drag.
        this.scroller.getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        int x = (int)event.getX();

        if (action == MotionEvent.ACTION_DOWN) {
            scroller.swipePending = true;
            scroller.clickPending = true;
            scroller.pendingPosition = x;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (scroller.swipePending) {
                x -= scroller.pendingPosition;
                // A positive delta (dragging right) shows the previous image, and a negative one
                // shows the next. For example, a down at 100 followed by a move to 70 gives -30,
                // which calls next when getRealPixel(20) is under 30.
                if (x > Utils.getRealPixel(20)) {
                    scroller.prev();
                    scroller.swipePending = false;
                } else if (x < -Utils.getRealPixel(20)) {
                    scroller.next();
                    scroller.swipePending = false;
                }
                if (Math.abs(x) > Utils.getRealPixel(10)) {
                    scroller.clickPending = false;
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (scroller.clickPending && scroller.clickListener != null) {
                scroller.clickListener.onClick(scroller);
            }
        }
        
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }

    final ImgScroller scroller;

    ScrollTouchListener(ImgScroller scroller) {
        super();
        this.scroller = scroller;
    }

}
