/*
 * Stores the choice from a single-select tag page into an attribute's InputItemInfo, then updates
 * the row and refreshes the inputs that depend on it.
 */
package com.gardenix.v110.edit;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.TagListPage.OnTagChooseListener;

import java.util.ArrayList;

class PropertyTagSingleListener implements OnTagChooseListener {
    final PropertyEditItem item;
    private final AttributeItem attributeItem;
    private final InputItemInfo info;

    PropertyTagSingleListener(PropertyEditItem propertyEditItem, InputItemInfo inputItemInfo, AttributeItem attributeItem) {
        this.item = propertyEditItem;
        this.info = inputItemInfo;
        this.attributeItem = attributeItem;
    }

    @Override
    public void onTagChoose(ArrayList al) {
        // A null or empty list clears key and value to empty strings.
        if (al == null || al.size() <= 0) {
            this.info.key = "";
            this.info.value = "";
            this.attributeItem.setItemInfo(this.info);
        } else {
            // Only the first element is used; any further tags are ignored.
            this.info.key = ((InputItemInfo) al.get(0)).key;
            this.info.value = ((InputItemInfo) al.get(0)).value;
            this.attributeItem.setItemInfo(this.info);
        }
        // Called on both paths, after the row has its new info.
        this.item.refreshOtherInput(this.attributeItem.getItemInfo());
    }
}
