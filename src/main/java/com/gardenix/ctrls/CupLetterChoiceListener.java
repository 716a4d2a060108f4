/*
 * Handles a pick in the letter list popup. The chosen option is written into item 1 of the cup
 * choice page, and only the list popup is closed, so the cup page stays open.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.yyseller.Main;

class CupLetterChoiceListener implements ChoicePage.OnChoiceClickListener {
    @Override
    public void onClick(View v, int position) {
        // position indexes options directly, so the list must present the options in the same
        // order as this array.
        page.setItemText(1, options[position]);
        Main.getInstance_2().closePopupPage(popupPage);
    }

    final MixedModelAttributeBar bar;
    private final ChoicePage page;
    private final String[] options;
    private final ChoicePage popupPage;

    CupLetterChoiceListener(MixedModelAttributeBar attributeBar, ChoicePage selectPage,
                                 String[] alphabetCupLetterOptions, ChoicePage popup) {
        super();
        bar = attributeBar;
        page = selectPage;
        options = alphabetCupLetterOptions;
        popupPage = popup;
    }
}
