/*
 * Wraps a click listener so it always receives the TextButton itself, whatever view was actually
 * clicked.
 */
package com.gardenix.ctrls;

import android.view.View;

class TextButtonClickListener implements View.OnClickListener {
    final TextButton button; private final View.OnClickListener listener;
    TextButtonClickListener(TextButton tb, View.OnClickListener l) { this.button = tb; this.listener = l; }
    @Override public void onClick(View v) { listener.onClick(button); }
}
