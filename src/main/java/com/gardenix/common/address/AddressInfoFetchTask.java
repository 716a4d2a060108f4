/*
 * Loads an address form on a worker thread and posts the result, possibly null, to the page's
 * handler so the UI update runs on the handler's thread.
 */
package com.gardenix.common.address;

class AddressInfoFetchTask implements Runnable {

    private final String addressId;

    AddressInfoFetchTask(AddOrEditAddressPage page, String addressId) {
        this.page = page;
        this.addressId = addressId;
    }

    final AddOrEditAddressPage page;

    @Override
    public void run() {
        AddressEditInfo editInfo = page.getAddressEditInfoInit(addressId);
        page.handler.post(new AddressInfoUpdateTask(this, editInfo));
    }
}
