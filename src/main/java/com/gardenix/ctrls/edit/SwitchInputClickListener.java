/*
 * Handles the same switch toggle and link taps for a SwitchAndInputItem. A switch tap flips
 * isSelect, writes "1" or "0" to key and updates the switch. It also passes the updated info back
 * through setItemModle before the switch and change listeners are told.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.yyseller.Main;

class SwitchInputClickListener implements View.OnClickListener {

	final SwitchAndInputItem item;
	
	SwitchInputClickListener(SwitchAndInputItem i) {
		item = i;
	}
	
	@Override
	public void onClick(View v) {
		if(v == item.switchButton) {
			item.itemInfo.isSelect = !item.itemInfo.isSelect;
			item.itemInfo.key = item.itemInfo.isSelect ? "1" : "0";
			item.setSwitchValue(item.itemInfo.isSelect);
			// Refreshes the item from its info right after the toggle, so listeners see the item
			// already updated.
			item.setItemModle(item.itemInfo);
			if(item.switchListener != null) {
				item.switchListener.onSwitch(item.itemInfo.isSelect);
			}
			if(item.switchChangedListener != null && item.switchedItem != null) {
				item.switchChangedListener.onSwitched(item.itemInfo.isSelect, item.switchedItem);
			}
		} else if(v == item.linkContainer) {
			if (item.itemInfo != null && item.itemInfo.link != null) {
				Main.getInstance().openLink(item.itemInfo.link);
			}
		}
	}
}
