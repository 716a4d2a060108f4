/*
 * Applies a pick from an attribute's option list: the chosen option's value is shown on the row,
 * its value and key are copied into the row's InputItemInfo, dependent inputs are refreshed and
 * the list closes.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.ChoicePage.OnChoiceClickListener;
import com.gardenix.ctrls.edit.AttributeItem;
import com.gardenix.ctrls.edit.InputItemInfo;
import com.gardenix.yyseller.Main;

class PropertyOptionChoiceListener implements OnChoiceClickListener {
    private final AttributeItem attributeItem;
    final PropertyEditItem item;
    private final InputItemInfo info;
    private final ChoicePage page;

    PropertyOptionChoiceListener(PropertyEditItem propertyEditItem, AttributeItem attributeItem, InputItemInfo inputItemInfo, ChoicePage choicePage) {
        this.item = propertyEditItem;
        this.attributeItem = attributeItem;
        this.info = inputItemInfo;
        this.page = choicePage;
    }

    @Override
    public void onClick(View view, int index) {
        // index selects from info.options, whose elements must be InputItemInfo; the option is
        // looked up again for each field.
        this.attributeItem.setAttributeText(((InputItemInfo) this.info.options.get(index)).value);
        this.info.value = ((InputItemInfo) this.info.options.get(index)).value;
        this.info.key = ((InputItemInfo) this.info.options.get(index)).key;
        // Runs after key and value are written, so refreshOtherInput sees the new choice before
        // the page closes.
        this.item.refreshOtherInput(this.attributeItem.getItemInfo());
        Main.getInstance_2().closePopupPage(this.page);
    }
}
