/*
 * Handles the confirm and cancel buttons of a range page by calling the page's positive or
 * negative listener, if one is set. In mode 5 with a location listener, the cancel path also
 * gathers the ids of the checked rows and reports them to that listener.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import java.util.ArrayList;

class ShowRangeClickListener implements View.OnClickListener {
  final ChoiceShowRangePage page;

  ShowRangeClickListener(ChoiceShowRangePage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    int i = 0;
    if(v == page.confirmButton) {
      if(page.positiveListener != null) {
        page.positiveListener.onClick(page);
      }
    } else if(v == page.cancelButton) {
      if(page.negativeListener != null) {
        page.negativeListener.onClick(page);
      }

      if(page.mode == 5 && page.locationChoiceListener != null) {
        // Collect the ids of the checked option views, last one first
        ArrayList indexs = new ArrayList();
        int count = page.itemContainer.getChildCount();

        for(int j = 0; j < count; ++j) {
          ChoiceRowView child = (ChoiceRowView)page.itemContainer.getChildAt(j);
          if(child.isChecked()) {
            indexs.add(0, Integer.valueOf(child.getId()));
          }
        }

        // Unboxes the collected Integers into the int[] the listener expects; with no rows checked
        // it passes an empty array.
        int[] ids = new int[indexs.size()];

        for(; i < indexs.size(); ++i) {
          ids[i] = ((Integer)indexs.get(i)).intValue();
        }

        page.locationChoiceListener.onClik(page, ids);
        return;
      }
    }

  }
}
