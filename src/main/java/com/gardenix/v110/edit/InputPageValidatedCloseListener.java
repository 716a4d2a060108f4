/*
 * Closes an InputPage only once ModelAttributeBar.validateWeight accepts it, leaving the page open
 * with the keyboard up otherwise.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class InputPageValidatedCloseListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final InputPage ipage;

    InputPageValidatedCloseListener(ModelAttributeBar modelAttributeBar, InputPage inputPage) {
        this.bar = modelAttributeBar;
        this.ipage = inputPage;
    }

    @Override
    public void onClick(View v) {
        // Only a passing check reaches the two steps below; hiding the keyboard comes before the
        // close.
        if (this.bar.validateWeight(this.ipage)) {
            Utils.hideInput((Activity) this.bar.getContext());
            Main.getInstance_2().closePopupPage(this.ipage);
        }
    }
}
