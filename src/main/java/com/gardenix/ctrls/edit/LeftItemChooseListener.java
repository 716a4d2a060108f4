/*
 * Reports the finished choice: for mode 1 and mode 2 alike it passes the left item at
 * selectedIndex and the page's chosen right items to choiceListener, then logs the chosen values
 * and indexes; any other mode does nothing.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.yyseller.PLog;

class LeftItemChooseListener implements OnClickListener {
	final TierChoicePage page;
	LeftItemChooseListener(TierChoicePage page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		// mode 1: single choice
		if (page.mode == 1) {
			PLog.out("dev", "选中-左：" + page.selectedIndex);
			// selectedIndex must be a valid index into pageInfo.mLeftItems here, or get throws.
			InputItemInfo leftSelected = page.pageInfo.mLeftItems.get(page.selectedIndex);
			InputItemInfo[] rightSelected  = page.getChooseInfo(); 
			// A null choiceListener skips the callback, but the logging still runs.
			if(page.choiceListener != null)
				page.choiceListener.onClick(v, leftSelected, rightSelected);
			for(int i=0; i<page.chosenValues.size(); i++)
				PLog.out("dev", "选中-右：" + page.chosenValues.get(i));
			
			int[] values = page.getChooseIndex();
			for(int i=0; i<values.length; i++)
				PLog.out("dev", "选中-右2：" + values[i]);

		// mode 2: multiple choice
		} else if (page.mode == 2) {
			PLog.out("dev", "选中-左：" + page.selectedIndex);
			InputItemInfo leftSelected = page.pageInfo.mLeftItems.get(page.selectedIndex);
			InputItemInfo[] rightSelected  = page.getChooseInfo(); 
			if(page.choiceListener != null)
				page.choiceListener.onClick(v, leftSelected, rightSelected);
			for(int i=0; i<page.chosenValues.size(); i++)
				PLog.out("dev", "选中-右：" + page.chosenValues.get(i));
			
			int[] values = page.getChooseIndex();
			for(int i=0; i<values.length; i++)
				PLog.out("dev", "选中-右2：" + values[i]);
		}
	}
}
