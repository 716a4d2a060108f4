/*
 * Writes an address picked on the address management page into an edit item's info and redraws the
 * item. When an address is deleted, it clears that info only if the deleted address is the one it
 * currently holds.
 */
package com.gardenix.ctrls.edit;

import com.gardenix.common.address.AddressManagePage;

class AddressSelectListener implements AddressManagePage.OnSelectedListener {
  final EditInputItemInfoCtrl owner;
  private final InputItemInfo info;
  private final EditInfoItem item;

  AddressSelectListener(EditInputItemInfoCtrl owner, InputItemInfo info, EditInfoItem item) {
    this.owner = owner;
    this.info = info;
    this.item = item;
  }

  @Override
  public void onSelected(String value, String key) {
    this.info.value = value;
    this.info.key = key;
    this.item.setItemInfo(this.info);
  }

  @Override
  public void onDelete(String key) {
    // Deleting a different address, or a delete with a null key, leaves the stored value alone.
    if(key != null && key.equals(this.info.key)) {
      this.info.value = "";
      this.info.key = "";
      this.item.setItemInfo(this.info);
    }

  }
}
