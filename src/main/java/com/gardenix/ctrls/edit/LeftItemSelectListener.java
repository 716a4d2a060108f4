/*
 * Switches the left-column selection: clicking a new row clears the chosen right values, marks
 * only that row selected, records its key and refreshes the right side; clicking the current row
 * does nothing.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

class LeftItemSelectListener implements OnClickListener {
	final TierChoicePage page;
	LeftItemSelectListener(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		// The id is the row position that LeftItemAdapter stored.
		int index = v.getId();
		if (index != page.selectedIndex) {
			page.chosenValues.clear();
			page.selectedIndex =  index;
			if (page.leftItems != null) {
				for (int i = 0; i < page.leftItems.size(); i++) {
					if (i == index) {
						page.leftItems.get(i).isSelect = true;
						page.selectedKey = page.leftItems.get(i).key;
					} else {
						page.leftItems.get(i).isSelect = false;
					}
				}
				page.leftAdapter.notifyDataSetChanged();
			}
			page.refreshSelection();
		}
	}
}
