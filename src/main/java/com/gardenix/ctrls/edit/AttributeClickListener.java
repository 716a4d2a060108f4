/*
 * Passes a tap on an attribute item to its StandardItemView row, which opens the choice page for
 * that item's InputItemInfo.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

class AttributeClickListener implements View.OnClickListener {
	
	final StandardItemView row;
	private final InputItemInfo info;
	private final AttributeItem item;

	AttributeClickListener(StandardItemView r, InputItemInfo i, AttributeItem t) {
		row = r;
		info = i;
		item = t;
	}
	
	@Override
	public void onClick(View v) {
		row.showChoicePage(info, item);
	}
}
