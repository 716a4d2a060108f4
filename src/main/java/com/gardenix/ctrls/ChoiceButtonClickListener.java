package com.gardenix.ctrls;

import android.view.View;

import java.util.ArrayList;

/**
 * The two buttons of ChoicePage4Train. In location mode the negativeButton also reports the
 * indexes of the checked rows, last one first.
 */
class ChoiceButtonClickListener implements View.OnClickListener {
	final ChoicePage4Train page;

	ChoiceButtonClickListener(ChoicePage4Train page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.positiveButton) {
			if (page.positiveListener != null) {
				page.positiveListener.onClick(page);
			}
		} else if (v == page.negativeButton) {
			if (page.negativeListener != null) {
				page.negativeListener.onClick(page);
			}
			// 5 is the location mode.
			if (page.choiceMode == 5 && page.locationChoiceListener != null) {
				ArrayList indexs = new ArrayList();
				int count = page.itemContainer.getChildCount();
				for (int j = 0; j < count; j++) {
					View child = page.itemContainer.getChildAt(j);
					if (((ChoicePage4Train.ChoiceItemView) child).isChecked()) {
						indexs.add(0, Integer.valueOf(child.getId()));
					}
				}
				int[] ids = new int[indexs.size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = ((Integer) indexs.get(i)).intValue();
				}
				page.locationChoiceListener.onClik(page, ids);
			}
		}
	}
}
