/*
 * Routes choice page clicks by position: index 0 opens the size choice on the bar and index 1 the
 * cup choice. Any other index does nothing.
 */
package com.gardenix.ctrls;

import android.view.View;

class ChoiceItemClickListener implements ChoicePage.OnChoiceClickListener {
    final MixedModelAttributeBar bar;
    private final ChoicePage page;
    ChoiceItemClickListener(MixedModelAttributeBar maab, ChoicePage cp) { this.bar = maab; this.page = cp; }
    @Override public void onClick(View v, int index) {
        switch (index) {
            case 0: bar.showSizeChoice(page); break;
            case 1: bar.showCupChoice(page); break;
        }
    }
}
