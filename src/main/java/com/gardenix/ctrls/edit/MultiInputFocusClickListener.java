/*
 * Tap handler for a MultiInputItem that focuses its contentEdit field and toggles the soft
 * keyboard, so tapping the row starts typing.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MultiInputFocusClickListener implements View.OnClickListener {
    final MultiInputItem item;

    MultiInputFocusClickListener(MultiInputItem i) {
        this.item = i;
    }

    @Override
    public void onClick(View v) {
        item.contentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) item.contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Because this is a toggle, a second tap while the keyboard is open hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
