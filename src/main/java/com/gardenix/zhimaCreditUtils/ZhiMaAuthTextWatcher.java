/*
 * Keeps the submit button's look in step with the ID input. On every text change it reads idInput,
 * whatever text s holds. A non-empty ID enables the button and gives it a dark-and-grey colour
 * list; an empty ID gives it grey for both colours.
 */
package com.gardenix.zhimaCreditUtils;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenix.utils.Utils;

class ZhiMaAuthTextWatcher implements TextWatcher {
    final ZhiMaAuthPage page;

    ZhiMaAuthTextWatcher(ZhiMaAuthPage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (page.submitButton != null) {
            if (page.idInput.getContent().length() > 0) {
                page.submitButton.setEnabled(true);
                page.submitButton.setTextColor(Utils.createColorStateList(0xff333333, 0xffbbbbbb));
            } else {
                page.submitButton.setTextColor(Utils.createColorStateList(0xffbbbbbb, 0xffbbbbbb));
            }
        }
    }

    /**
     * Empty bodies that the TextWatcher interface requires.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
