/*
 * Handles the server reply to a submitted Zhima authorization, which ZhimaAuthPoster posts. It
 * dismisses and clears the page's progress dialog, then toasts the reply message. When that
 * message is null or empty, it uses a fixed success or failure text instead.
 */
package com.gardenix.zhimaCreditUtils;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

class AuthPostResultHandler implements Runnable {
    final ZhimaAuthPoster poster;
    private final PageDataInfo.ResultMessage message;

    AuthPostResultHandler(ZhimaAuthPoster poster, PageDataInfo.ResultMessage message) {
        this.poster = poster;
        this.message = message;
    }

    @Override
    public void run() {
        // Nulling the field after dismissing lets later handlers see that no dialog is open.
        if (poster.page.progressDialog != null) {
            poster.page.progressDialog.dismiss();
            poster.page.progressDialog = null;
        }

        if (message != null) {
            String msg = message.msg;

            // A positive code counts as success, and the toast is followed by
            // Main.getInstance_2().popPopupPage(2); zero or negative only toasts.
            if (message.code > 0) {
                if (msg == null || msg.length() <= 0) {
                    msg = "芝麻信用授权成功";
                }

                Toast toast = Toast.makeText(poster.page.getContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
                Main.getInstance_2().popPopupPage(2);
            } else {
                if (msg == null || msg.length() <= 0) {
                    msg = "芝麻信用授权失败";
                }

                Toast toast = Toast.makeText(poster.page.getContext(), msg, Toast.LENGTH_SHORT);
                toast.show();
            }

            // Sent after both success and failure, but never when the reply is null.
            Event.sendEvent(EventId.AUTH_CREDIT_FINISH);
        }
    }
}
