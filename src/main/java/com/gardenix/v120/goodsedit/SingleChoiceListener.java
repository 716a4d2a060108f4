/*
 * Writes the option picked in a ChoicePage into the InputItemInfo and its AttributeItem, then
 * closes the picker.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.yyseller.Main;

/**
 * 单项选择回调函数的实现.
 */
class SingleChoiceListener implements OnChoiceClickListener {
	private final AttributeItem item;
	private final InputItemInfo info;
	private final ChoicePage choicePage;

    final GoodsACTEditPage page;
    
	SingleChoiceListener(GoodsACTEditPage page, AttributeItem item, InputItemInfo info, ChoicePage choicePage) {
	    this.page = page;
		this.item = item;
		this.info = info;
		this.choicePage = choicePage;
	}
	
	@Override
	public void onClick(View v, int position) {
		// position indexes info.options, so it must lie within that list. The shown text, the
		// value and the key all come from the same option.
		item.setAttributeText(info.options.get(position).value);
		info.value = info.options.get(position).value;
		info.key = info.options.get(position).key;
		Main.getInstance().closePopupPage(choicePage);
	}
}
