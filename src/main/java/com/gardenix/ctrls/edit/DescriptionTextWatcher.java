/*
 * Keeps a DescriptionInputView's counter in step with its text by rewriting it as
 * "length/maxLength" on every change. The before and after hooks do nothing.
 */
package com.gardenix.ctrls.edit;

import android.text.Editable;
import android.text.TextWatcher;

class DescriptionTextWatcher implements TextWatcher {
    final DescriptionInputView view;

    DescriptionTextWatcher(DescriptionInputView v) {
        this.view = v;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is rewritten even while the counter is hidden. With no limit set, it shows
        // Integer.MAX_VALUE as the maximum.
        view.countView.setText(new StringBuilder().append(s.length()).append("/").append(view.maxLength).toString());
    }
}
