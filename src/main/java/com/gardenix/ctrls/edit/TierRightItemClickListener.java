package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler for a right row; the row's view id is its position, set by TierRightItemAdapter.
 */
class TierRightItemClickListener implements OnClickListener {
	final TierChoicePage page;
	TierRightItemClickListener(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		int index = v.getId();
		if (page.rightItems != null) {
			for (int i = 0; i < page.rightItems.size(); i++) {
				InputItemInfo item = page.rightItems.get(i);
				// mode 1: single choice, mode 2: multiple choice
				if (page.mode == 1) {
					// Single choice: exactly the clicked row ends selected, all others are
					// cleared.
					if (i == index) {
						item.isSelect = true;
					} else {
						item.isSelect = false;
					}
					// Only the selected row reaches here, so chosenValues ends holding its one
					// value.
					if(item.isSelect) {
						page.chosenValues.clear();
						page.chosenValues.add(item.value);
					}
				} else if (page.mode == 2) {
					if (i == index) {
						// Multiple choice: only the clicked row toggles, and chosenValues follows
						// its new state.
						item.isSelect = !item.isSelect;
						if(item.isSelect) {
							page.chosenValues.add(item.value);
						} else {
							// Removes the first equal value, so duplicate values among rows share
							// one entry's fate.
							page.chosenValues.remove(item.value);
						}
					}
				}
			}
		}
		page.rightAdapter.notifyDataSetChanged();
	}
}
