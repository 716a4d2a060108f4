/*
 * Handles a pick in the cup-letter list: the picked string goes into row 1 of the cup popup and
 * only the list closes, leaving that popup open for confirmation.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.yyseller.Main;

class CupChoiceListener implements OnChoiceClickListener {
    final ModelAttributeBar bar;
    private final ChoicePage cupChoicePage;
    private final ChoicePage cupPage;
    private final String[] cupStr;

    CupChoiceListener(ModelAttributeBar modelAttributeBar, ChoicePage choicePage, String[] strArr, ChoicePage choicePage2) {
        this.bar = modelAttributeBar;
        this.cupPage = choicePage;
        this.cupStr = strArr;
        this.cupChoicePage = choicePage2;
    }

    @Override
    public void onClick(View v, int index) {
        // index is used directly on cupStr, so the list must not offer more rows than the array
        // holds.
        this.cupPage.setItemText(1, this.cupStr[index]);
        Main.getInstance_2().closePopupPage(this.cupChoicePage);
    }
}
