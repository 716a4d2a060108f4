/*
 * Re-validates the address form on every field change and switches the save button between a
 * disabled grey background and an enabled pressed/normal selector.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.ctrls.edit.EditInfoItem;
import com.gardenix.utils.Utils;

class AddOrEditAddressDataChangeListener implements EditInfoItem.OnDataChangeListener {
  private final AddOrEditAddressPage page;

  AddOrEditAddressDataChangeListener(AddOrEditAddressPage page) {
    this.page = page;
  }

  @Override
  public void Onchange(View v) {
    String msg = page.confirmData();
    // A null or empty message from confirmData means every required field is filled, so saving is
    // allowed.
    if (msg != null && msg.length() > 0) {
      page.saveButton.setEnabled(false);
      page.saveButton.setBackgroundDrawable(page.disabledDrawable);
    } else {
      page.saveButton.setEnabled(true);
      page.saveButton.setBackgroundDrawable(Utils.newSelector(page.getContext(), page.pressedDrawable, page.normalDrawable));
    }
  }
}
