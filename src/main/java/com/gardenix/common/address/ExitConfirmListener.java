/*
 * Handles the confirm button of the unsaved-changes dialog: it closes the dialog popup and then
 * the edit page, so the edits are dropped.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ExitConfirmListener implements View.OnClickListener {
  private final AlertPage alertPage;
  private final AddOrEditAddressPage page;

  ExitConfirmListener(AddOrEditAddressPage page, AlertPage exitAlertPage) {
    this.page = page;
    alertPage = exitAlertPage;
  }

  @Override
  public void onClick(View v) {
    Main.getInstance().closePopupPage(alertPage);
    Main.getInstance().closePopupPage(page);
  }
}
