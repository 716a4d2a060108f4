/*
 * Wraps another choice listener so that a pick in a ChoicePage is passed on with its view and
 * index, and the popup is then closed.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class ExpressChoiceClickListener implements ChoicePage.OnChoiceClickListener {
    private final ChoicePage.OnChoiceClickListener listener;
    private final ChoicePage choicePage;
    final ExpressInfoPage outerPage;

    ExpressChoiceClickListener(ExpressInfoPage outerPage, ChoicePage.OnChoiceClickListener listener, ChoicePage choicePage) {
        this.outerPage = outerPage;
        this.listener = listener;
        this.choicePage = choicePage;
    }

    @Override
    public void onClick(View v, int index) {
        // The wrapped listener is called first and closePopupPage second, so a listener that
        // throws leaves the popup open.
        listener.onClick(v, index);
        Main.getInstance().closePopupPage(choicePage);
    }
}
