/*
 * Confirms the BWH popup: when all three fields pass ModelAttributeBar's checks, their numbers are
 * shown joined on the bar, stored in its edit info, and the popup closes with the keyboard hidden.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class BwhInputConfirmListener implements View.OnClickListener {
    final ModelAttributeBar bar;
    private final InputPage bwhIpage;

    BwhInputConfirmListener(ModelAttributeBar modelAttributeBar, InputPage inputPage) {
        this.bar = modelAttributeBar;
        this.bwhIpage = inputPage;
    }

    @Override
    public void onClick(View v) {
        // The chain stops at the first field that fails validateBwh, so nothing is written and the
        // popup stays open.
        if (this.bar.validateBwh(this.bwhIpage, 0) && this.bar.validateBwh(this.bwhIpage, 1)
                && this.bar.validateBwh(this.bwhIpage, 2)) {
            // An empty field counts as 0: entries 86, empty and 90 give bar text 86-0-90 and
            // stored values 86, 0 and 90.
            int clean = !TextUtils.isEmpty(this.bwhIpage.getItemText(0)) ? Integer.parseInt(this.bwhIpage.getItemText(0)) : 0;
            int waist = !TextUtils.isEmpty(this.bwhIpage.getItemText(1)) ? Integer.parseInt(this.bwhIpage.getItemText(1)) : 0;
            int hip = !TextUtils.isEmpty(this.bwhIpage.getItemText(2)) ? Integer.parseInt(this.bwhIpage.getItemText(2)) : 0;
            this.bar.setBwh(clean + "-" + waist + "-" + hip);
            this.bar.editInfo.chest = Integer.toString(clean);
            this.bar.editInfo.waist = Integer.toString(waist);
            this.bar.editInfo.hip = Integer.toString(hip);
            // The bar's context must be an Activity for this cast; the keyboard is hidden before
            // the popup is removed.
            Utils.hideInput((Activity) this.bar.getContext());
            Main.getInstance_2().closePopupPage(this.bwhIpage);
        }
    }
}
