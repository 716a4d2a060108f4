/*
 * Fetches the address list through the page and posts the result, which may be null, to the page's
 * handler, where AddressListUpdateRunnable applies it.
 */
package com.gardenix.common.address;

import com.gardenix.common.serverapi.PageDataInfo;

class AddressListLoadRunnable implements Runnable {
    final AddressManagePage page;

    AddressListLoadRunnable(AddressManagePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        final PageDataInfo.AddressManagerPageInfo addressList = page.getAddressList();
        page.handler.post(new AddressListUpdateRunnable(this, addressList));
    }
}
