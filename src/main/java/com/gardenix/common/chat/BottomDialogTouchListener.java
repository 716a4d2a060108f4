/*
 * Gives a view inside a BottomDialog a touch highlight: pressing tints its background light grey
 * and lifting sets it back to white.
 */
package com.gardenix.common.chat;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class BottomDialogTouchListener implements View.OnTouchListener {
    final BottomDialog dialog;

    BottomDialogTouchListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(Color.rgb(245, 245, 245));
                break;
            case MotionEvent.ACTION_UP:
                view.setBackgroundColor(Color.rgb(255, 255, 255));
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still receives
        // the same gesture.
        return false;
    }
}
