/*
 * Records where the message text was last touched, in the text view's own coordinates, for placing
 * the copy popup.
 */
package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
    final ChatMessageItem itemView;

    TouchPositionListener(ChatMessageItem itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.itemView.touchX = event.getX();
        this.itemView.touchY = event.getY();
        // Returning false lets click and long-click handling still receive the event.
        return false;
    }
}
