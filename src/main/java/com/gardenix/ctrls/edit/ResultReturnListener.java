/*
 * Copies a returned result into a row's value and shows it as the row text; the key is left as it
 * was.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.v110.edit.OnResultReturnListener;

class ResultReturnListener implements OnResultReturnListener {
  final EditInputItemInfoCtrl owner;
  private final InputItemInfo info;
  private final AttributeItem item;

  ResultReturnListener(EditInputItemInfoCtrl owner, InputItemInfo info, AttributeItem item) {
    this.owner = owner;
    this.info = info;
    this.item = item;
  }

  @Override
  public void onResult(Object result) {
    // The result must be a String or null; any other type throws ClassCastException.
    this.info.value = (String)result;
    this.item.setAttributeText(this.info.value);
  }
}
