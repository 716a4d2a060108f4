/*
 * Handles taps on left-column rows, using the row id as the stage index. A tap on a different
 * stage clears the chosen values and marks only that stage as selected. It then shows that stage's
 * description, refreshes the left list and asks the page to load the stage.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

class LeftStageClickListener implements View.OnClickListener {

    final MultistageChoicePage page;

    LeftStageClickListener(MultistageChoicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        // Tapping the stage that is already selected does nothing, so the current right-side
        // choices are kept.
        if (index != page.selectedIndex) {
            page.selectedValues.clear();
            page.selectedIndex = index;
            if (page.stageItems != null) {
                for (int i = 0; i < page.stageItems.size(); i++) {
                    if (i == index) {
                        page.stageItems.get(i).isSelect = true;
                        page.setStyleDescriItem(page.stageItems.get(i).descrip);
                    } else {
                        page.stageItems.get(i).isSelect = false;
                    }
                }
                page.stageAdapter.notifyDataSetChanged();
            }
            page.selectStage(index);
        }
    }
}
