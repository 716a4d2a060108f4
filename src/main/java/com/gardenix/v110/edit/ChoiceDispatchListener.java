/*
 * Forwards a pick made on a ChoicePage to ModelAttributeBar, which opens the next picker and is
 * handed that same page.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;

class ChoiceDispatchListener implements OnChoiceClickListener {
    final ModelAttributeBar bar;
    private final ChoicePage choicepage;

    ChoiceDispatchListener(ModelAttributeBar modelAttributeBar, ChoicePage choicePage) {
        this.bar = modelAttributeBar;
        this.choicepage = choicePage;
    }

    @Override
    public void onClick(View v, int index) {
        // Index 0 opens the size picker and 1 the cup picker; any other index does nothing.
        switch (index) {
            case 0:
                this.bar.showSizeChoice(this.choicepage);
                return;
            case 1:
                this.bar.showCupChoice(this.choicepage);
                return;
            default:
                return;
        }
    }
}
