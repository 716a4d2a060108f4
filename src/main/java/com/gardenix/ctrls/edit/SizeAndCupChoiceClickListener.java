/*
 * Routes a tap on a two-slot ChoicePage to the matching picker. Index 0 opens the size choice and
 * index 1 the cup choice, both through the EditInputItemInfoCtrl with the same page; other indexes
 * do nothing.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;

class SizeAndCupChoiceClickListener implements ChoicePage.OnChoiceClickListener {
    final EditInputItemInfoCtrl ctrl;
    private final ChoicePage choicePage;

    SizeAndCupChoiceClickListener(EditInputItemInfoCtrl editInputItemInfoCtrl, ChoicePage choicePage) {
        this.ctrl = editInputItemInfoCtrl;
        this.choicePage = choicePage;
    }

    @Override
    public void onClick(View view, int i) {
        switch (i) {
            case 0:
                this.ctrl.showSizeChoice(this.choicePage);
                return;
            case 1:
                this.ctrl.showCupChoice(this.choicePage);
                return;
            default:
                return;
        }
    }
}
