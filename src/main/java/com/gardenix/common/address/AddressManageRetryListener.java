/*
 * When the status tips report a retry, shows the loading state and starts the address fetch again.
 */
package com.gardenix.common.address;

import com.gardenix.ctrls.StatusTips;

class AddressManageRetryListener implements StatusTips.OnRetryListener {
    final AddressManagePage page;

    AddressManageRetryListener(AddressManagePage page) {
        this.page = page;
    }

    @Override
    public void onRetry() {
        page.statusTips.showLoading();
        page.getAddressData();
    }
}
