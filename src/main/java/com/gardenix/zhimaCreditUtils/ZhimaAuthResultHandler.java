/*
 * Handles the answer to ZhimaAuthRequester. It dismisses and clears the progress dialog, then
 * either starts the SDK credit request or toasts the server's message. When that message is null
 * or empty, it uses a fixed fallback text.
 */
package com.gardenix.zhimaCreditUtils;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ZhimaAuthResultHandler implements Runnable {
    private final PageDataInfo.ZhimaAuthInfo info;
    private final String idNumber;
    private final String realName;
    final ZhimaAuthRequester requester;

    ZhimaAuthResultHandler(ZhimaAuthRequester requester, PageDataInfo.ZhimaAuthInfo info, String idNumber, String realName) {
        this.requester = requester;
        this.info = info;
        this.idNumber = idNumber;
        this.realName = realName;
    }

    @Override
    public void run() {
        if (requester.page.progressDialog != null) {
            requester.page.progressDialog.dismiss();
            requester.page.progressDialog = null;
        }

        // A null answer only closes the dialog. A positive code that lacks either params or sign
        // also stops here, with no toast.
        if (info != null) {
            if (info.code > 0) {
                if (info.params != null && info.params.length() > 0 && info.sign != null && info.sign.length() > 0) {
                    // Stored before CreditRequest because ZhimaCreditAuthListener.onComplete reads
                    // these fields back to build the final submit.
                    requester.page.pendingIdNumber = idNumber;
                    requester.page.pendingName = realName;
                    requester.page.CreditRequest(info.params, info.sign);
                }
            } else {
                String msg = info.msg;

                if (msg == null || msg.length() <= 0) {
                    msg = "芝麻信用已授权其他账号，请更换账号重试";
                }

                Toast toast = Toast.makeText(requester.page.getContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
