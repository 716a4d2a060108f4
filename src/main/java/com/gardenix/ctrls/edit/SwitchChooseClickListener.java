/*
 * Toggles a SwitchChooseItem's switch or opens its link. A switch tap flips isSelect, stores it in
 * key as "1" or "0" and updates the switch. It then notifies the switch listener and, when a
 * switched item is set, the change listener. A tap on the link container opens itemInfo.link
 * through Main when the link is present.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

import com.gardenix.yyseller.Main;

class SwitchChooseClickListener implements View.OnClickListener {

	final SwitchChooseItem item;
	
	SwitchChooseClickListener(SwitchChooseItem i) {
		item = i;
	}
	
	@Override
	public void onClick(View v) {
    	if(v == item.switchButton) {
			item.itemInfo.isSelect = !item.itemInfo.isSelect;
			item.itemInfo.key = item.itemInfo.isSelect ? "1" : "0";
			item.setSwitchValue(item.itemInfo.isSelect);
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
