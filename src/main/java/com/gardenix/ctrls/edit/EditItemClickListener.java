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
    // Dispatches on itemType. Types other than those listed are ignored. Every listed type assumes
    // the view is an AttributeItem.
    if(v instanceof EditInfoItem) {
      Utils.hideInput((Activity)this.owner.getContext());
      InputItemInfo itemInfo = ((EditInfoItem)v).getItemInfo();
      // The keyboard is hidden first so the picker that opens is not covered.
      if(itemInfo.itemType == 2) {
        EditInputItemInfoCtrl.access$3200(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 3) {
        EditInputItemInfoCtrl.access$3500(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 5) {
        EditInputItemInfoCtrl.access$3700(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 6) {
        EditInputItemInfoCtrl.access$3300(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 9) {
        EditInputItemInfoCtrl.access$3600(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 10) {
        EditInputItemInfoCtrl.access$3800(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 13) {
        EditInputItemInfoCtrl.access$3900(this.owner, itemInfo, (AttributeItem)v);
      } else if(itemInfo.itemType == 15) {
        EditInputItemInfoCtrl.access$4000(this.owner, itemInfo, (AttributeItem)v);
      }
    }

  }
}
