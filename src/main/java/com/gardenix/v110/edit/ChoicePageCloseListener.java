/*
 * Closes the given ChoicePage through Main.getInstance_2() when its view is tapped; no choice is
 * read or stored.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class ChoicePageCloseListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final ChoicePage choicepage;

    ChoicePageCloseListener(ModelAttributeBar modelAttributeBar, ChoicePage choicePage) {
        this.bar = modelAttributeBar;
        this.choicepage = choicePage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance_2().closePopupPage(this.choicepage);
    }
}
