/*
 * Routes a tap on an edit item to the owner's matching editor, chosen by the item's itemType,
 * after calling Utils.hideInput. Taps on views that are not EditInfoItem are ignored entirely, and
 * item types without a branch still hide input but open nothing.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class EditItemClickListener implements View.OnClickListener {
  final EditInputItemInfoCtrl owner;

  EditItemClickListener(EditInputItemInfoCtrl owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if(v instanceof EditInfoItem) {
      Utils.hideInput((Activity)this.owner.getContext());
      InputItemInfo itemInfo = ((EditInfoItem)v).getItemInfo();
      // Every branch casts v to AttributeItem, so items of these types must also be AttributeItem
      // instances.
      if(itemInfo.itemType == 2) {
        this.owner.showOptionChoice(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 3) {
        this.owner.showInputPage(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 5) {
        this.owner.showTagChoice(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 6) {
        this.owner.showCityChoice(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 9) {
        this.owner.showArrowChoice(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 10) {
        this.owner.showDateTimePicker(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 13) {
        this.owner.showLocationChoice(itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 15) {
        this.owner.showPageSelect(itemInfo, (AttributeItem)v);
      }
    }

  }
}
