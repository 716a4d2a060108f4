/*
 * Commits the two-part cup choice from a choice popup to the attribute bar, but only once both
 * items pass validation. It then refreshes the bar's label and closes the popup.
 */
package com.gardenix.ctrls;

import android.view.View;

import com.gardenix.yyseller.Main;

class CupConfirmListener implements View.OnClickListener {
    final MixedModelAttributeBar bar;
    private final ChoicePage page;
    private final String[] originalValues;

    CupConfirmListener(MixedModelAttributeBar attributeBar, ChoicePage popup, String[] cupSizeValues) {
        super();
        bar = attributeBar;
        page = popup;
        originalValues = cupSizeValues;
    }

    @Override
    public void onClick(View view) {
        if (!bar.validateChoice(page.getItemText(0), 0))
            return;
        if (!bar.validateChoice(page.getItemText(1), 1))
            return;

        // A part is written to figureInfo only when it differs from the matching entry of
        // originalValues, so an untouched part keeps the stored value. The label is then built
        // from figureInfo; for example, "75" and "B" give "75B".
        if (!(page.getItemText(0).equals(originalValues[0])))
            bar.figureInfo.cup_size = page.getItemText(0);
        if (!(page.getItemText(1).equals(originalValues[1])))
            bar.figureInfo.cup = page.getItemText(1);

        bar.setCup(new StringBuilder().append(bar.figureInfo.cup_size)
                .append(bar.figureInfo.cup).toString());
        Main.getInstance_2().closePopupPage(page);
    }
}
