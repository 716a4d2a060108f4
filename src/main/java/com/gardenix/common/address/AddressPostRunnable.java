/*
 * Saves the edited address through the add-or-edit page. It then posts the returned AddressInfo,
 * which may be null, to that page's handler so AddressPostResultRunnable can report the result.
 */
package com.gardenix.common.address;

import com.gardenix.common.serverapi.PageDataInfo;

class AddressPostRunnable implements Runnable {
    final AddOrEditAddressPage page;
    private final AddressEditInfo info;

    AddressPostRunnable(AddOrEditAddressPage page, AddressEditInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void run() {
        final PageDataInfo.AddressInfo result = page.postAddressInfo(info);
        page.handler.post(new AddressPostResultRunnable(this, result));
    }
}
