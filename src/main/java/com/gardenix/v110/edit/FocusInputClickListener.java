/*
 * Makes a tap anywhere on the introduction's panel focus its text field and toggle the soft
 * keyboard.
 */
package com.gardenix.v110.edit;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusInputClickListener implements View.OnClickListener {
    final IntroductionEditView owner;

    FocusInputClickListener(IntroductionEditView introductionEditView) {
        this.owner = introductionEditView;
    }

    @Override
    public void onClick(View v) {
        this.owner.input.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.owner.input.getContext().getSystemService("input_method");
        // toggleSoftInput flips the keyboard, so a tap while it is already showing can hide it
        // instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
