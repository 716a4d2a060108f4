/*
 * Dismisses an InputPage unconditionally; nothing typed is kept, and the keyboard is hidden before
 * the page is closed.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class InputPageDismissListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final InputPage ipage;

    InputPageDismissListener(ModelAttributeBar modelAttributeBar, InputPage inputPage) {
        this.bar = modelAttributeBar;
        this.ipage = inputPage;
    }

    @Override
    public void onClick(View v) {
        // The bar's context must be an Activity for this cast to succeed.
        Utils.hideInput((Activity) this.bar.getContext());
        Main.getInstance_2().closePopupPage(this.ipage);
    }
}
