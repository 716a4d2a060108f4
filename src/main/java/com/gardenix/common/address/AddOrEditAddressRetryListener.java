/*
 * Retries the address fetch when the status view's retry is tapped, showing loading again and
 * requesting the last stored address ID.
 */
package com.gardenix.common.address;

import com.gardenix.ctrls.StatusTips;

class AddOrEditAddressRetryListener implements StatusTips.OnRetryListener {
  private final AddOrEditAddressPage page;

  AddOrEditAddressRetryListener(AddOrEditAddressPage page) {
    this.page = page;
  }

  @Override
  public void onRetry() {
    page.statusTips.showLoading();
    page.getAddressData(page.initAddressId);
  }
}
