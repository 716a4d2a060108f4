/*
 * Closes an InputPage only after ModelAttributeBar.validateHeight accepts it; when validation
 * fails the page and keyboard stay as they are.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class InputPageSubmitListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final InputPage ipage;

    InputPageSubmitListener(ModelAttributeBar modelAttributeBar, InputPage inputPage) {
        this.bar = modelAttributeBar;
        this.ipage = inputPage;
    }

    @Override
    public void onClick(View v) {
        // Keyboard hiding and closing happen only on the accepted path, and in that order.
        if (this.bar.validateHeight(this.ipage)) {
            Utils.hideInput((Activity) this.bar.getContext());
            Main.getInstance_2().closePopupPage(this.ipage);
        }
    }
}
