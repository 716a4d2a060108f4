/*
 * Routes taps from the edit page's title-bar back button to the activity's back handling, and taps
 * on the save button to posting the page's current address.
 */
package com.gardenix.common.address;

import android.app.Activity;
import android.view.View;

class AddOrEditAddressClickListener implements View.OnClickListener {
  private final AddOrEditAddressPage page;

  AddOrEditAddressClickListener(AddOrEditAddressPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    if (v == page.backButton) {
      ((Activity) page.getContext()).onBackPressed();
    }
    if (v == page.saveButton) {
      page.postAddress(page.editInfo);
    }
  }
}
