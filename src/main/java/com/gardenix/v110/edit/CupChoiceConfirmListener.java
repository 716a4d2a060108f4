/*
 * Confirms the cup popup by copying its two picked texts into the bar's edit info and showing them
 * joined on the bar before closing.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.yyseller.Main;

class CupChoiceConfirmListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final ChoicePage cupPage;
    private final String[] cupStr;

    CupChoiceConfirmListener(ModelAttributeBar modelAttributeBar, ChoicePage choicePage, String[] strArr) {
        this.bar = modelAttributeBar;
        this.cupPage = choicePage;
        this.cupStr = strArr;
    }

    @Override
    public void onClick(View v) {
        // cupStr[0] and cupStr[1] are compared with the two item texts; a row still equal to its
        // entry keeps the old edit info value.
        if (!this.cupPage.getItemText(0).equals(this.cupStr[0])) {
            this.bar.editInfo.cup_size = this.cupPage.getItemText(0);
        }
        if (!this.cupPage.getItemText(1).equals(this.cupStr[1])) {
            this.bar.editInfo.cup = this.cupPage.getItemText(1);
        }
        // Size and cup letter are joined with no separator, so 75 and B show as 75B.
        this.bar.setCup(this.bar.editInfo.cup_size + this.bar.editInfo.cup);
        Main.getInstance_2().closePopupPage(this.cupPage);
    }
}
