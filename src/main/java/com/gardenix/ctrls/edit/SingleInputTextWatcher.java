/*
 * Copies a SingleInputItem's text into itemInfo.value and notifies the item's dataChangeListener.
 * The listener is called from the before, on and after hooks, so a single edit reaches it three
 * times.
 */
package com.gardenix.ctrls.edit;

import android.text.Editable;
import android.text.TextWatcher;

class SingleInputTextWatcher implements TextWatcher {
    final SingleInputItem item;

    SingleInputTextWatcher(SingleInputItem w) {
        this.item = w;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (item.dataChangeListener != null) {
            item.dataChangeListener.Onchange(item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This call happens before the edit, while itemInfo.value still holds the old text.
        if (item.dataChangeListener != null) {
            item.dataChangeListener.Onchange(item);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The value is stored here, so the after-change call also sees the new text.
        String value = s.toString();
        if (item.itemInfo != null) {
            item.itemInfo.value = value;
        }
        if (item.dataChangeListener != null) {
            item.dataChangeListener.Onchange(item);
        }
    }
}
