/*
 * Handles a pick in the size list popup by copying options[position] into item 0 of the cup choice
 * page and closing only the list popup.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.yyseller.Main;

class CupSizeChoiceListener implements ChoicePage.OnChoiceClickListener {
    @Override
    public void onClick(View v, int position) {
        // Item 0 is the part that CupConfirmListener stores as cup_size; item 1 is filled by
        // CupLetterChoiceListener.
        page.setItemText(0, options[position]);
        Main.getInstance_2().closePopupPage(popupPage);
    }

    final MixedModelAttributeBar bar;
    private final ChoicePage page;
    private final String[] options;
    private final ChoicePage popupPage;

    CupSizeChoiceListener(MixedModelAttributeBar attributeBar, ChoicePage selectPage,
                          String[] alphabetCupOptions, ChoicePage popup) {
        super();
        bar = attributeBar;
        page = selectPage;
        options = alphabetCupOptions;
        popupPage = popup;
    }
}
