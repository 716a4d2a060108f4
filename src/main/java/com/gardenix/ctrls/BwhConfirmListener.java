/*
 * Confirms the three-number measurement popup. Each field is validated, a blank field becomes "0",
 * and the joined value is shown on the bar and stored in its figureInfo before the keyboard and
 * popup close.
 */
package com.gardenix.ctrls;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class BwhConfirmListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final InputPage page;

    BwhConfirmListener(MixedModelAttributeBar attributeBar, InputPage popup) {
        super();
        bar = attributeBar;
        page = popup;
    }

    @Override
    public void onClick(View view) {
        // Validation stops at the first field that fails and returns before the close, so the
        // popup stays open for correction.
        if (!bar.validateBwh(page, 0)) return;
        if (!bar.validateBwh(page, 1)) return;
        if (!bar.validateBwh(page, 2)) return;

        String bust = "0";
        if (!TextUtils.isEmpty(page.getItemText(0))) bust = page.getItemText(0);
        String waist = "0";
        if (!TextUtils.isEmpty(page.getItemText(1))) waist = page.getItemText(1);
        String hip = "0";
        if (!TextUtils.isEmpty(page.getItemText(2))) hip = page.getItemText(2);

        // For example, the inputs 86, blank and 90 produce the label "86-0-90".
        bar.setBwh(new StringBuilder().append(bust).append("-").append(waist)
                .append("-").append(hip).toString());

        bar.figureInfo.chest = bust;
        bar.figureInfo.waist = waist;
        bar.figureInfo.hip = hip;

        Utils.hideInput((Activity) bar.getContext());
        Main.getInstance_2().closePopupPage(page);
    }
}
