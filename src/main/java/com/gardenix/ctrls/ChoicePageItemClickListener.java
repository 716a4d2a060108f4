package com.gardenix.ctrls;

import android.view.View;

class ChoicePageItemClickListener implements View.OnClickListener{

	final ChoicePage page;
	
	ChoicePageItemClickListener(ChoicePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		ChoicePageItemView item = (ChoicePageItemView) v;
		// mode 2 toggles each item, mode 1 keeps a single item selected
		if (page.choiceMode == 2) {
			// The checked state is the check mark's visibility, so this flips it and the listener
			// gets the new state.
			item.setSelected(!item.isChecked());
			if (page.multiChoiceListener != null) {
				page.multiChoiceListener.onClick(page, item.getId(), item.isChecked());
			}
		} else if (page.choiceMode == 1) {
			// In mode 1 the listener runs before the other items are cleared, so during the
			// callback more than one item can still read as checked.
			item.setSelected(true);
			if (page.choiceListener != null) {
				page.choiceListener.onClick(page, item.getId());
			}
			int childCount = page.itemContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// This cast assumes every child of the container is a ChoicePageItemView; any other
				// child type throws here.
				ChoicePageItemView child = (ChoicePageItemView)page.itemContainer.getChildAt(i);
				if (child != item) {
					child.setSelected(false);
				}
			}
		}else {
			if (page.choiceListener != null) {
				page.choiceListener.onClick(page, item.getId());
			}
		}
	}
}
