/*
 * Keeps the ancestors of the introduction's text field from taking over its touch events while a
 * gesture on it is in progress.
 */
package com.gardenix.v110.edit;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {
    final IntroductionEditView owner;

    EditTextTouchListener(IntroductionEditView introductionEditView) {
        this.owner = introductionEditView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == this.owner.input) {
            // The request travels up from the field's grandparent; action 1 is ACTION_UP, which
            // hands interception back, and returning false leaves normal EditText handling intact.
            this.owner.input.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == 1) {
                this.owner.input.getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
