/*
 * Opens the editor matching an attribute row's type when the row is tapped, passing the row's
 * InputItemInfo and the row itself to PropertyEditItem.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.ctrls.edit.InputItemInfo;

class PropertyItemClickListener implements View.OnClickListener {
    final PropertyEditItem item;

    PropertyItemClickListener(PropertyEditItem propertyEditItem) {
        this.item = propertyEditItem;
    }

    @Override
    public void onClick(View v) {
        // Views that are not EditInfoItem are ignored, and those that are must also be
        // AttributeItem for the casts below; type 2 opens a choice list, 3 an input page, 5 a tag
        // page, and any other type does nothing.
        if (v instanceof EditInfoItem) {
            EditInfoItem item = (EditInfoItem) v;
            InputItemInfo itemInfo = item.getItemInfo();
            if (itemInfo.itemType == 2) {
                this.item.showChoicePage(itemInfo, (AttributeItem) v);
            } else if (itemInfo.itemType == 3) {
                this.item.showInputPage(itemInfo, (AttributeItem) v);
            } else if (itemInfo.itemType == 5) {
                this.item.showTagPage(itemInfo, (AttributeItem) v);
            }
        }
    }
}
