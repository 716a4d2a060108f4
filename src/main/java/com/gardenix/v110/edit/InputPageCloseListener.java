/*
 * Closes an InputPage with no checks and nothing saved, hiding the soft keyboard before the page
 * is removed.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class InputPageCloseListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final InputPage ipage;

    InputPageCloseListener(ModelAttributeBar modelAttributeBar, InputPage inputPage) {
        this.bar = modelAttributeBar;
        this.ipage = inputPage;
    }

    @Override
    public void onClick(View v) {
        // The cast fails unless the bar was created with an Activity as its context.
        Utils.hideInput((Activity) this.bar.getContext());
        Main.getInstance_2().closePopupPage(this.ipage);
    }
}
