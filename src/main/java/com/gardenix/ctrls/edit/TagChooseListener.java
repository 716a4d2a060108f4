/*
 * Stores only the first chosen tag's key and value on a row, redraws the row and lets the owner
 * update dependent rows. A null or empty choice clears the row.
 */
package com.gardenix.ctrls.edit;

import java.util.ArrayList;

class TagChooseListener implements TagListPage.OnTagChooseListener {
  final EditInputItemInfoCtrl owner;
  private final InputItemInfo info;
  private final AttributeItem item;

  TagChooseListener(EditInputItemInfoCtrl owner, InputItemInfo info, AttributeItem item) {
    this.owner = owner;
    this.info = info;
    this.item = item;
  }

  @Override
  public void onTagChoose(ArrayList itemes) {
    if(itemes != null && itemes.size() > 0) {
      // Any further tags in the list are ignored.
      this.info.key = ((InputItemInfo)itemes.get(0)).key;
      this.info.value = ((InputItemInfo)itemes.get(0)).value;
      this.item.setItemInfo(this.info);
    } else {
      this.info.key = "";
      this.info.value = "";
      this.item.setItemInfo(this.info);
    }

    this.owner.updateOtherVisibility(this.item.getItemInfo());
  }
}
