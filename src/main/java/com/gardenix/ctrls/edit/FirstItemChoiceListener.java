/*
 * Handles a pick in the list popup for the first slot. The chosen items[i] becomes slot 0's text
 * on choicePage, and then only popupPage is closed, leaving choicePage open for confirmation.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class FirstItemChoiceListener implements ChoicePage.OnChoiceClickListener {
    final EditInputItemInfoCtrl ctrl;
    private final ChoicePage choicePage;
    private final String[] items;
    private final ChoicePage popupPage;

    FirstItemChoiceListener(EditInputItemInfoCtrl editInputItemInfoCtrl, ChoicePage choicePage, String[] strArr, ChoicePage popupPage) {
        this.ctrl = editInputItemInfoCtrl;
        this.choicePage = choicePage;
        this.items = strArr;
        this.popupPage = popupPage;
    }

    @Override
    public void onClick(View view, int i) {
        this.choicePage.setItemText(0, this.items[i]);
        Main.getInstance().closePopupPage(this.popupPage);
    }
}
