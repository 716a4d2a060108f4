/*
 * Records the latest touch coordinates on the text item and returns false, so the text view still
 * runs its own click and long-click handling.
 */
package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener{
    final ChatTextItem owner;
    TextTouchListener(ChatTextItem owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        owner.touchX = arg1.getX();
        owner.touchY = arg1.getY();
        return false;
    }
}
