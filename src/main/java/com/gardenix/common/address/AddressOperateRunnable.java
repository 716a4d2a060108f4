/*
 * Sends one address operation, an action string with an id, through the page. It then posts the
 * result to the page's handler together with the operation type and id, which
 * AddressOperateResultRunnable uses to decide whether to call onDelete.
 */
package com.gardenix.common.address;

import com.gardenix.common.serverapi.PageDataInfo;

class AddressOperateRunnable implements Runnable {
    final AddressManagePage page;
    private final String addressId;
    private final String action;
    private final int operationType;

    AddressOperateRunnable(AddressManagePage page, String addressId, String action, int operationType) {
        this.page = page;
        this.addressId = addressId;
        this.action = action;
        this.operationType = operationType;
    }

    @Override
    public void run() {
        final PageDataInfo.ResultMessage message = page.postAddressOperate(addressId, action);
        page.handler.post(new AddressOperateResultRunnable(this, message, operationType, addressId));
    }
}
