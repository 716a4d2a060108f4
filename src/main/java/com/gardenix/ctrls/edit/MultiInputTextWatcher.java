/*
 * Copies a MultiInputItem's edit text into its itemInfo.value on every change, then notifies the
 * item's dataChangeListener.
 */
package com.gardenix.ctrls.edit;

import android.text.Editable;
import android.text.TextWatcher;

class MultiInputTextWatcher implements TextWatcher {
    final MultiInputItem item;

    MultiInputTextWatcher(MultiInputItem w) {
        this.item = w;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in onTextChanged, so the value already includes the edit. An item without
        // itemInfo still notifies its listener.
        String value = s.toString();
        if (item.itemInfo != null) {
            item.itemInfo.value = value;
        }
        if (item.dataChangeListener != null) {
            item.dataChangeListener.Onchange(item);
        }
    }
}
