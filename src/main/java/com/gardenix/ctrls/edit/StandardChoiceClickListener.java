/*
 * Handles a pick in a row's standard choice page. An option with itemType 0 replaces the choice
 * page with a custom-input dialog, whose buttons are wired to ConfirmStandardClickListener and
 * CancelStandardClickListener. Any other option is copied into the row's InputItemInfo and
 * attribute item, and its key is added once to the shared selectedIds.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.widget.LinearLayout;

import com.gardenix.ctrls.AlertContainerPage;
import com.gardenix.ctrls.StandardChoicePage;
import com.gardenix.yyseller.Main;

class StandardChoiceClickListener implements StandardChoicePage.OnChoiceClickListener {

	final StandardItemView row;
	private final InputItemInfo info;
	private final StandardChoicePage page;
	private final AttributeItem item;

	StandardChoiceClickListener(StandardItemView r, InputItemInfo i, StandardChoicePage p, AttributeItem t) {
		row = r;
		info = i;
		page = p;
		item = t;
	}

	@Override
	public void onClick(View arg0, int selectPos) {
		InputItemInfo info1=(InputItemInfo) info.options.get(selectPos);
		// this option asks the user to type a custom standard
		if(info1.itemType == 0) {
			Main.getInstance().closePopupPage(page);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			CustomStandardView customView = new CustomStandardView(row.price, row.getContext());
			StandardAndPrice.OnCheckStandardListener listener = customView.getCheckListener();
			// Fresh info for the dialog, with an empty key and the input type and length limit
			// taken from the row's info.
			InputItemInfo itemInfo = new InputItemInfo();
			itemInfo.key = "";
			itemInfo.hintText = "如每小时，字数不超过8个";
			itemInfo.inputType = info.inputType;
			itemInfo.intputLength = info.intputLength;
			// This local page shadows the choice-page field, which was already closed above.
			final AlertContainerPage page = new AlertContainerPage(row.getContext());
			page.setOnCheckStandardListener(listener);
			page.setItemInfo(itemInfo);
			page.setContentView(customView, lp);
			page.setPositiveButton("确定", new ConfirmStandardClickListener(this, listener, info, item, page));
			page.setNegativeButton("取消", new CancelStandardClickListener(this, page));
			Main.getInstance().popupPage(page);
		} else {
			item.setAttributeText(((InputItemInfo) info.options.get(selectPos)).value);
			info.key = ((InputItemInfo) info.options.get(selectPos)).key;
			info.value = ((InputItemInfo) info.options.get(selectPos)).value;
			// This check keeps selectedIds free of duplicates when the same option is picked
			// again.
			if(!row.price.selectedIds.contains(info.key)) {
				row.price.selectedIds.add(info.key);
			}
			Main.getInstance().closePopupPage(page);
		}
		// Runs on both branches; in the custom branch it runs right after the dialog opens, before
		// any name is confirmed.
		row.price.pruneSelectedIds();
	}

}
