/*
 * Empties the name field when the clear button is tapped; the field's text watchers still receive
 * the change.
 */
package com.gardenix.v110.edit;

import android.view.View;

class NameInputClearListener implements View.OnClickListener {
    final NameInputView inputView;

    NameInputClearListener(NameInputView nameInputView) {
        this.inputView = nameInputView;
    }

    @Override
    public void onClick(View v) {
        this.inputView.input.setText("");
    }
}
