/*
 * Stores every chosen tag on a row and lets the owner update dependent rows. Keys are joined with
 * "," and values with "、", then the row is redrawn. A null or empty choice clears both fields.
 */
package com.gardenix.ctrls.edit;

import java.util.ArrayList;

class MultiTagChooseListener implements TagListPage.OnTagChooseListener {
  final EditInputItemInfoCtrl owner;
  private final InputItemInfo info;
  private final AttributeItem item;

  MultiTagChooseListener(EditInputItemInfoCtrl owner, InputItemInfo info, AttributeItem item) {
    this.owner = owner;
    this.info = info;
    this.item = item;
  }

  @Override
  public void onTagChoose(ArrayList itemes) {
    if(itemes != null && itemes.size() > 0) {
      int i = 0;

      StringBuffer keyBuffer;
      // For tags keyed 1 and 4 and valued X and Y, this builds key "1,4" and value "X、Y".
      for(keyBuffer = new StringBuffer(); i < itemes.size(); ++i) {
        keyBuffer.append(((InputItemInfo)itemes.get(i)).key);
        if(i != itemes.size() - 1) {
          keyBuffer.append(",");
        }
      }

      StringBuffer valueBuffer = new StringBuffer();

      for(int j = 0; j < itemes.size(); ++j) {
        valueBuffer.append(((InputItemInfo)itemes.get(j)).value);
        if(j != itemes.size() - 1) {
          valueBuffer.append("、");
        }
      }

      this.info.key = keyBuffer.toString();
      this.info.value = valueBuffer.toString();
      this.item.setItemInfo(this.info);
    } else {
      this.info.key = "";
      this.info.value = "";
      this.item.setItemInfo(this.info);
    }

    // Runs for both the filled and the cleared case.
    this.owner.updateOtherVisibility(this.item.getItemInfo());
  }
}
