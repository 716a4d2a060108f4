/*
 * Makes a tap on the intro input area focus its text field and toggle the soft keyboard.
 */
package com.gardenix.v110.edit;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class IntroInputClickListener implements View.OnClickListener {
    final ResumeIntroInput owner;

    IntroInputClickListener(ResumeIntroInput introInput) {
        owner = introInput;
    }

    @Override
    public void onClick(View view) {
        owner.editText.requestFocus();
        // The "input_method" service name returns the InputMethodManager for the text field's
        // context.
        InputMethodManager imm = (InputMethodManager) owner.editText.getContext().getSystemService("input_method");
        // toggleSoftInput shows the keyboard when hidden and hides it when shown, so a second tap
        // can close it.
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
