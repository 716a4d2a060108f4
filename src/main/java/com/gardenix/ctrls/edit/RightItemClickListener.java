/*
 * Handles taps on right-column option rows, using the row id as the option index. Mode 1 works as
 * single choice and mode 2 as multiple choice. Both modes keep page.selectedValues in step with
 * the isSelect flags, and the right list is refreshed afterwards.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

class RightItemClickListener implements View.OnClickListener {
    final MultistageChoicePage page;

    RightItemClickListener(MultistageChoicePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        if (page.optionItems != null) {
            for (int i = 0; i < page.optionItems.size(); i++) {
                InputItemInfo info = page.optionItems.get(i);

                // In mode 1 only the tapped option is marked, and selectedValues is reset to hold
                // just its value. For example, tapping index 2 leaves only option 2's value.
                if (page.choiceMode == 1) {
                    if (i == index) {
                        info.isSelect = true;
                    } else {
                        info.isSelect = false;
                    }

                    if (info.isSelect){
                        page.selectedValues.clear();
                        page.selectedValues.add(info.value);
                    }
                } else if(page.choiceMode == 2) {
                    // In mode 2 the tapped option is toggled and its value is added or removed.
                    // The other options are left as they are.
                    if (i == index) {
                        info.isSelect = !info.isSelect;
                        if (info.isSelect) {
                            page.selectedValues.add(info.value);
                        }else{
                            page.selectedValues.remove(info.value);
                        }
                    }
                }
            }
        }
        page.optionAdapter.notifyDataSetChanged();
    }
}
