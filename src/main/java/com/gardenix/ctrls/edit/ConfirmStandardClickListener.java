/*
 * Applies a custom standard name typed into the input page. It first adjusts the shared
 * selectedIds, then reads the trimmed value from the check listener. When a value comes back, it
 * writes it to the attribute item and the row's InputItemInfo and closes the page.
 */
package com.gardenix.ctrls.edit;

import android.text.TextUtils;
import android.view.View;

import com.gardenix.ctrls.AlertContainerPage;
import com.gardenix.yyseller.Main;

class ConfirmStandardClickListener implements View.OnClickListener {

	final StandardChoiceClickListener parent;
	private final StandardAndPrice.OnCheckStandardListener listener;
	private final InputItemInfo info;
	private final AttributeItem item;
	private final AlertContainerPage page;
	
	ConfirmStandardClickListener(StandardChoiceClickListener p, StandardAndPrice.OnCheckStandardListener l, InputItemInfo i, AttributeItem t, AlertContainerPage a) {
		parent = p;
		listener = l;
		info = i;
		item = t;
		page = a;
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null) {
			// With exactly one standard row, earlier selections are cleared once a custom name is
			// confirmed.
			if(parent.row.price.standardItems.size() == 1) {
				parent.row.price.selectedIds.clear();
			}
			//先从IDs中移除原属性
			if(!TextUtils.isEmpty(info.key) && parent.row.price.selectedIds.contains(info.key)) {
				parent.row.price.selectedIds.remove(info.key);
				// An empty key marks the row as holding a typed name rather than one of the preset
				// option ids.
				info.key = "";
				parent.row.price.pruneSelectedIds();
			}
			String value = listener.onGetValue();
			// A null value means the input was blank, so the page stays open and info.value keeps
			// its old text, although the key has already been cleared.
			if(value != null) {
				item.setAttributeText(value);
				info.value = value;
				Main.getInstance().closePopupPage(page);
			}
		}
	
	}
}
