/*
 * On click, hides the soft keyboard for the bar's Activity and then has Main close the given input
 * popup. Nothing typed into the popup is read or saved.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class HideInputCloseListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final InputPage page;

    HideInputCloseListener(MixedModelAttributeBar attributeBar, InputPage popup) {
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
