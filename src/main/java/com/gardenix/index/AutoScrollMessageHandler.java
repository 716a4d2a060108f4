/*
 * Puts the text sent by the scroll runnable onto the view: a message with what 1 carries a String
 * that becomes its text, and other codes only reach the superclass.
 */
package com.gardenix.index;

import android.os.Message;

class AutoScrollMessageHandler extends ScrollHandlerHelper {
    final AutoScrollTextView view;

    AutoScrollMessageHandler(AutoScrollTextView view, Object outter) {
        super(outter);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1) {
            String text = (String)msg.obj;
            this.view.setText(text);
        }

    }
}
