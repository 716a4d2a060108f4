package com.gardenix.v100.deal;

import android.text.Editable;
import android.text.TextWatcher;

class NotifyPageTextWatcher implements TextWatcher {
    final NotifyPage page;

    NotifyPageTextWatcher(NotifyPage notifypage) {
        this.page = notifypage;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Uses start plus count as the text length after the change. For example, typing 3 characters
     * at offset 5 gives 8, and with maxLen 140 the hint reads 132. It assumes edits happen at
     * the end of the text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count != 0) {
            start += count;
        }

        // show how many characters may still be entered
        int textLen = start;
        start = this.page.maxLen - textLen;
        this.page.limitHint.setText("还可以输入" + start + "字");
    }
}
