/*
 * Records on a swipe menu layout whether the last gesture counted as a fling. onDown clears the
 * flag at the start of each gesture and onFling may set it.
 */
package com.gardenix.ctrls;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeFlingDetector extends GestureDetector.SimpleOnGestureListener {
    final SwipeMenuAdapter.SwipeMenuLayout layout;
    SwipeFlingDetector(SwipeMenuAdapter.SwipeMenuLayout l) { this.layout = l; }
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event, which the detector needs in order to go on and
        // report the fling.
        layout.flung = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive first-x minus last-x means the finger moved left. The distance must exceed
        // minFlingDistance and the x velocity must pass the layout's threshold.
        if(e1.getX() - e2.getX() > layout.minFlingDistance && velocityX < layout.minFlingVelocity) {
            layout.flung = true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
