/*
 * Closes an input page only after the bar's weight check passes. It then hides the soft keyboard
 * and closes the page through the Main instance.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class InputPageCloseListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final InputPage page;
    InputPageCloseListener(MixedModelAttributeBar maab, InputPage ip) { this.bar = maab; this.page = ip; }
    @Override public void onClick(View v) {
        // A failed check returns here, leaving the page open and the keyboard up.
        if (!bar.validateWeight(page)) return;
        Utils.hideInput((Activity) bar.getContext());
        Main.getInstance().closePopupPage(page);
    }
}
