/*
 * Closes an input popup without reading its fields, hiding the soft keyboard first. The bar's
 * context must be an Activity, or the cast fails.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class CancelInputListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final InputPage page;

    CancelInputListener(MixedModelAttributeBar attributeBar, InputPage popup) {
        super();
        bar = attributeBar;
        page = popup;
    }

    @Override
    public void onClick(View view) {
        Utils.hideInput((Activity) bar.getContext());
        Main.getInstance_2().closePopupPage(page);
    }
}
