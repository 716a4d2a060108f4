/*
 * Shows or hides the item tied to a TickItem switch and keeps its requiredField in step with its
 * visibility. Only items with itemType 7 and a non-null id react. The item with id
 * participate_depth is shown while the switch is on; any other is shown while it is off.
 */
package com.gardenix.ctrls.edit;

import android.view.View;

class TickSwitchListener implements SwitchChooseItem.OnSwitchChangedListener {

	final TickItem item;
	
	TickSwitchListener(TickItem i) {
		item = i;
	}
	
	@Override
	public void onSwitched(boolean isOn, EditInfoItem selectedItem) {
		InputItemInfo info = selectedItem.getItemInfo();
		if(info.itemType != 0 && info.itemType == 7 && info.id != null) {
			if(info.id.equals("participate_depth")) {
				if(!isOn) {
					selectedItem.setVisibility(View.GONE);
					info.requiredField = false;
				} else {
					selectedItem.setVisibility(View.VISIBLE);
					info.requiredField = true;
				}
			} else {
				if(isOn){
					selectedItem.setVisibility(View.GONE);
					info.requiredField = false;
				}else {
					selectedItem.setVisibility(View.VISIBLE);
					info.requiredField = true;
				}
			}
		}
	}
}
