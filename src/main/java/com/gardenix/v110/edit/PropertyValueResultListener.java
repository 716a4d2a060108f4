/*
 * Takes the text returned by a free-input page and writes it as the attribute's value and row
 * text; the key is left unchanged and no dependent inputs are refreshed.
 */
package com.gardenix.v110.edit;

import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;

class PropertyValueResultListener implements OnResultReturnListener {
    final PropertyEditItem item;
    private final AttributeItem attributeItem;
    private final InputItemInfo info;

    PropertyValueResultListener(PropertyEditItem propertyEditItem, InputItemInfo inputItemInfo, AttributeItem attributeItem) {
        this.item = propertyEditItem;
        this.info = inputItemInfo;
        this.attributeItem = attributeItem;
    }

    @Override
    public void onResult(Object object) {
        // The result object must be a String, or this cast throws.
        this.info.value = (String) object;
        this.attributeItem.setAttributeText(this.info.value);
    }
}
