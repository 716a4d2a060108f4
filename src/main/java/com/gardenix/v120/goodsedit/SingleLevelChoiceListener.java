/*
 * Works like the two-level multi choice but keeps only one second-level pick, storing its key and
 * value in the InputItemInfo.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.MultistageChoicePage;
import com.gardenix.ctrls.edit.MultistageChoicePage.OnMultiChoiceClickListener;
import com.gardenix.yyseller.Main;

class SingleLevelChoiceListener implements OnMultiChoiceClickListener {
	private final InputItemInfo info;
	private final AttributeItem item;
	private final MultistageChoicePage choicePage;

    final GoodsACTEditPage page;
	SingleLevelChoiceListener(GoodsACTEditPage page, InputItemInfo info,
			AttributeItem item, MultistageChoicePage choicePage) {
	    this.page = page;
		this.info = info;
		this.item = item;
		this.choicePage = choicePage;
	}
	
	@Override
	public void onClick(View view, InputItemInfo item0, InputItemInfo[] list) {
	    // item0 一级
		// list  二级
		if (list != null && list.length > 0) {
			// Only the first entry counts: with picks A and B, info.value becomes A and the row
			// shows the first-level value followed by "-A".
			InputItemInfo listInfo = list[0];
			info.value = listInfo.value;
			info.key = listInfo.key;
			item.setAttributeText(item0.value +"-"+ listInfo.value);
		}
		// Closes the picker even when no second-level entry was chosen.
		Main.getInstance().closePopupPage(choicePage);
	}
}
