/*
 * Handles a two-level choice that allows several second-level picks. The picks are stored as
 * comma-joined strings in the InputItemInfo and shown on the AttributeItem.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.MultistageChoicePage;
import com.gardenix.ctrls.edit.MultistageChoicePage.OnMultiChoiceClickListener;
import com.gardenix.yyseller.Main;

class MultiChoiceListener implements OnMultiChoiceClickListener {
	private final InputItemInfo info;
	private final AttributeItem item;
	private final MultistageChoicePage choicePage;

    final GoodsACTEditPage page;
    
	MultiChoiceListener(GoodsACTEditPage page, InputItemInfo info,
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
			String value = "";
			String key = "";
			// The loop variable item hides the AttributeItem field; after the loop, item means the
			// field again. Each entry is followed by a comma, so values A and B with keys 1 and 2
			// give value "A,B," and key "1,2,".
			for (InputItemInfo item : list) {
				value += item.value + ",";
				key += item.key + ",";
			}
			info.value = value;
			info.key = key;
			// The shown text is the first-level value, a dash and the joined values, for example
			// "X-A,B,".
			item.setAttributeText(item0.value +"-"+ value);
		}
		// The popup closes even when nothing was picked, and in that case info is left unchanged.
		Main.getInstance().closePopupPage(choicePage);
	}
}
