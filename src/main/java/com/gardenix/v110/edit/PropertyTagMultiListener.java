/*
 * Stores the tags chosen on a multi-select tag page into an attribute's InputItemInfo, joining all
 * their keys and values, then updates the row and refreshes the inputs that depend on it.
 */
package com.gardenix.v110.edit;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.ctrls.edit.TagListPage.OnTagChooseListener;

import java.util.ArrayList;

class PropertyTagMultiListener implements OnTagChooseListener {
    final PropertyEditItem item;
    private final AttributeItem attributeItem;
    private final InputItemInfo info;

    PropertyTagMultiListener(PropertyEditItem propertyEditItem, InputItemInfo inputItemInfo, AttributeItem attributeItem) {
        this.item = propertyEditItem;
        this.info = inputItemInfo;
        this.attributeItem = attributeItem;
    }

    @Override
    public void onTagChoose(ArrayList tags) {
        // A null or empty list clears both key and value to empty strings rather than leaving the
        // old choice.
        if (tags == null || tags.size() <= 0) {
            this.info.key = "";
            this.info.value = "";
            this.attributeItem.setItemInfo(this.info);
        } else {
            int i;
            StringBuffer keys = new StringBuffer();
            StringBuffer values = new StringBuffer();
            // Keys are joined with commas and values with hyphens, with none after the last; tags
            // (a, Red) and (b, Blue) give key a,b and value Red-Blue.
            for (i = 0; i < tags.size(); i++) {
                keys.append(((InputItemInfo) tags.get(i)).key);
                if (i != tags.size() - 1) {
                    keys.append(",");
                }
                values.append(((InputItemInfo) tags.get(i)).value);
                if (i != tags.size() - 1) {
                    values.append("-");
                }
            }
            this.info.key = keys.toString();
            this.info.value = values.toString();
            this.attributeItem.setItemInfo(this.info);
        }
        // Runs on both paths, after setItemInfo has given the row its new info.
        this.item.refreshOtherInput(this.attributeItem.getItemInfo());
    }
}
