/*
 * Closes an input popup, hiding the keyboard first, but only after bar.validateWeight(page)
 * returns true. On failure the popup and keyboard stay up so the entry can be corrected.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ValidatedCloseListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final InputPage page;

    ValidatedCloseListener(MixedModelAttributeBar attributeBar, InputPage popup) {
        super();
        bar = attributeBar;
        page = popup;
    }

    @Override
    public void onClick(View view) {
        if (!bar.validateWeight(page))
            return;

        Utils.hideInput((Activity) bar.getContext());
        Main.getInstance_2().closePopupPage(page);
    }
}
