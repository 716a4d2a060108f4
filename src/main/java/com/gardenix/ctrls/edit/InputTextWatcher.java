/*
 * Relays edits of an InputItem's text field. Each TextWatcher callback goes to the item's optional
 * textChangedListener and is then reported to its dataChangeListener, so a single edit fires
 * Onchange three times: before, during and after the change.
 */
package com.gardenix.ctrls.edit;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final InputItem item;

    InputTextWatcher(InputItem inputItem) {
        this.item = inputItem;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.item.textChangedListener != null) {
            this.item.textChangedListener.afterTextChanged(s);
        }
        if (this.item.dataChangeListener != null) {
            this.item.dataChangeListener.Onchange(this.item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.item.textChangedListener != null) {
            this.item.textChangedListener.beforeTextChanged(s, start, count, after);
        }
        if (this.item.dataChangeListener != null) {
            this.item.dataChangeListener.Onchange(this.item);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The stored value is trimmed, so " 12 " is saved as "12". It is written before either
        // listener is called, so they see the new value; a null itemInfo skips storing.
        String txt = s.toString().trim();
        if (this.item.itemInfo != null) {
            this.item.itemInfo.value = txt;
        }
        if (this.item.textChangedListener != null) {
            this.item.textChangedListener.onTextChanged(s, start, before, count);
        }
        if (this.item.dataChangeListener != null) {
            this.item.dataChangeListener.Onchange(this.item);
        }
    }
}
