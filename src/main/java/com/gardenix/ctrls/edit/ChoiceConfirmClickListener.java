/*
 * Confirms the current choice on a MultistageChoicePage. For choice modes 1 and 2 it takes the
 * left-stage item at selectedIndex and the page's chosen right-side values, and passes both to the
 * page's choiceListener if one is set. It then logs the selected values and the chosen indexes.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.yyseller.PLog;

class ChoiceConfirmClickListener implements View.OnClickListener {
    final MultistageChoicePage page;

    ChoiceConfirmClickListener(MultistageChoicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Modes other than 1 or 2 do nothing, and the two handled branches run the same steps.
        if (page.choiceMode == 1) {
            PLog.out("anson", "选中-左：" + page.selectedIndex);
            // page.items is read at selectedIndex, so selectedIndex must be a valid position in
            // items when confirm is tapped.
            InputItemInfo info = page.items.get(page.selectedIndex);
            InputItemInfo[] values = page.getChooseInfo();
            if (page.choiceListener != null) {
                page.choiceListener.onClick(v, info, values);
            }

            // These loops only write to the log and change no page state.
            for (int j = 0; j < page.selectedValues.size(); j++) {
                PLog.out("anson", "选中-右：" + page.selectedValues.get(j));
            }
            int[] chooseIndex = page.getChooseIndex();
            for (int j = 0; j < chooseIndex.length; j++) {
                PLog.out("anson", "选中-右2：" + chooseIndex[j]);
            }
        } else if (page.choiceMode == 2) {
            PLog.out("anson", "选中-左：" + page.selectedIndex);
            InputItemInfo info = page.items.get(page.selectedIndex);
            InputItemInfo[] values = page.getChooseInfo();
            if (page.choiceListener != null) {
                page.choiceListener.onClick(v, info, values);
            }

            for (int j = 0; j < page.selectedValues.size(); j++) {
                PLog.out("anson", "选中-右：" + page.selectedValues.get(j));
            }
            int[] chooseIndex = page.getChooseIndex();
            for (int j = 0; j < chooseIndex.length; j++) {
                PLog.out("anson", "选中-右2：" + chooseIndex[j]);
            }
        }
    }
}
