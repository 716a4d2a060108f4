/*
 * Reports the result of a default or delete request on the page. Code 1 counts as success: the
 * list is reloaded, and for operation type 2, the value the delete confirmation passes, the
 * selection listener is told which address id was removed. Any non-null result then shows a toast
 * with the server message, or a fallback text when the message is null. A null result only hides
 * the status tips.
 */
package com.gardenix.common.address;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class AddressOperateResultRunnable implements Runnable {
    final AddressOperateRunnable task;
    private final PageDataInfo.ResultMessage message;
    private final int operationType;
    private final String addressId;

    AddressOperateResultRunnable(AddressOperateRunnable task, PageDataInfo.ResultMessage message, int operationType, String addressId) {
        this.task = task;
        this.message = message;
        this.operationType = operationType;
        this.addressId = addressId;
    }

    @Override
    public void run() {
        if (message != null) {
            if (message.code == 1) {
                task.page.getAddressData();
                if (operationType == 2 && task.page.mOnSelectedListener != null) {
                    task.page.mOnSelectedListener.onDelete(addressId);
                }
            }
            String tip = "操作出错";
            if (message.msg != null) {
                tip = message.msg;
            }
            Toast.makeText(task.page.getContext(), tip, Toast.LENGTH_SHORT).show();
        } else {
            task.page.statusTips.hide();
        }
    }
}
