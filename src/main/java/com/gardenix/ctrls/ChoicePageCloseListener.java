/*
 * On click, closes the given choice page through the shared Main instance's popup handling.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.yyseller.Main;

class ChoicePageCloseListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final ChoicePage page;
    ChoicePageCloseListener(MixedModelAttributeBar maab, ChoicePage cp) { this.bar = maab; this.page = cp; }
    @Override public void onClick(View v) {
        Main.getInstance().closePopupPage(page);
    }
}
