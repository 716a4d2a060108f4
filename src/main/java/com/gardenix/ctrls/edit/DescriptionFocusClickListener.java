/*
 * Tap handler for a DescriptionInputView container that moves focus to its EditText and toggles
 * the soft keyboard, so a tap anywhere in the box starts typing.
 */
package com.gardenix.ctrls.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DescriptionFocusClickListener implements View.OnClickListener {
    final DescriptionInputView view;

    DescriptionFocusClickListener(DescriptionInputView v) {
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        view.inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Because this is a toggle, tapping again while the keyboard is shown hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
