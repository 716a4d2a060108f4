/*
 * Gives the delete dialog's text a pressed look: it tints the background while a touch is down and
 * clears the tint when the touch lifts.
 */
package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

class DeleteTouchListener implements View.OnTouchListener {
    final com.gardenix.common.chat.ChatListPage.DeletDialog dialog;

    DeleteTouchListener(com.gardenix.common.chat.ChatListPage.DeletDialog deletDialog) {
        dialog = deletDialog;


    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;

            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; any other action, cancel
            // included, leaves the background as it is.
            case 0:
                dialog.deleteText.setBackgroundColor(0x33000000);
                break;

            case 1:
                dialog.deleteText.setBackgroundColor(0);
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still runs.
        return false;
    }
}
