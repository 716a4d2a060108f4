/*
 * Finishes a save from the add-or-edit page. On code 1 the saved address and id go to the
 * selection listener and two popups are popped; when there is no listener, only one is popped. Any
 * non-null result then shows a toast with the server message or a fallback text. The status tips
 * are hidden whether or not a result came back.
 */
package com.gardenix.common.address;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.yyseller.Main;

class AddressPostResultRunnable implements Runnable {
    final AddressPostRunnable posterTask;
    private final PageDataInfo.AddressInfo info;

    AddressPostResultRunnable(AddressPostRunnable addposterTask, PageDataInfo.AddressInfo info) {
        this.posterTask = addposterTask;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null) {
            if (info.code == 1) {
                if (posterTask.page.mOnSelectedListener != null) {
                    posterTask.page.mOnSelectedListener.onSelected(info.address, info.addressId);
                    Main.getInstance().popPopupPage(2);
                } else {
                    Main.getInstance().popPopupPage();
                }
            }
            String tip = "操作出错";
            if (info.msg != null) {
                tip = info.msg;
            }
            Toast.makeText(posterTask.page.getContext(), tip, Toast.LENGTH_SHORT).show();
        }
        posterTask.page.statusTips.hide();
    }
}
