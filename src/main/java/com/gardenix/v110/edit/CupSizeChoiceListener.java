/*
 * Handles a pick in the cup-size list: the picked string is written into row 0 of the size popup
 * and only the list closes, so the popup can still be confirmed.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.yyseller.Main;

class CupSizeChoiceListener implements OnChoiceClickListener {
    final ModelAttributeBar bar;
    private final String[] cupSizeStr;
    private final ChoicePage cupSizeChoicePage;
    private final ChoicePage cupSizePage;

    CupSizeChoiceListener(ModelAttributeBar modelAttributeBar, ChoicePage choicePage, String[] strArr, ChoicePage choicePage2) {
        this.bar = modelAttributeBar;
        this.cupSizePage = choicePage;
        this.cupSizeStr = strArr;
        this.cupSizeChoicePage = choicePage2;
    }

    @Override
    public void onClick(View v, int index) {
        // index is used directly on cupSizeStr, so the list must not offer more rows than the
        // array holds.
        this.cupSizePage.setItemText(0, this.cupSizeStr[index]);
        Main.getInstance_2().closePopupPage(this.cupSizeChoicePage);
    }
}
