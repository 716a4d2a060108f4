/*
 * Keeps a switch-type edit item's visibility and required flag in step with its switch, so a
 * hidden item is never required.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.SwitchChooseItem;

class SwitchChangeListener implements SwitchChooseItem.OnSwitchChangedListener {
    final CustomStandardEditPage page;

    SwitchChangeListener(CustomStandardEditPage p) {
        this.page = p;
    }

    @Override
    public void onSwitched(boolean isSwitchOn, EditInfoItem infoItem) {
        InputItemInfo itemInfo = infoItem.getItemInfo();
        // This only acts on items of type 7 that have an id; the first test adds nothing beyond
        // the type-7 check.
        if (itemInfo.itemType != 0 && itemInfo.itemType == 7 && itemInfo.id != null) {
            // "participate_depth" is shown when switched on; other items are hidden when switched on
            if (itemInfo.id.equals("participate_depth")) {
                if (!isSwitchOn) {
                    infoItem.setVisibility(8);
                    // requiredField follows visibility, so validation skips an item while it is
                    // hidden.
                    itemInfo.requiredField = false;
                } else {
                    infoItem.setVisibility(0);
                    itemInfo.requiredField = true;
                }
            } else if (isSwitchOn) {
                infoItem.setVisibility(8);
                itemInfo.requiredField = false;
            } else {
                infoItem.setVisibility(0);
                itemInfo.requiredField = true;
            }
        }
    }
}
