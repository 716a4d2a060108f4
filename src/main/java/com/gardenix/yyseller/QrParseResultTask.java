/*
 * Applies a QR parse result on main.handler's thread: it dismisses the progress dialog, then on
 * success opens the parsed link unless the callback takes it, and on failure shows a toast.
 */
package com.gardenix.yyseller;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.QRCodeInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class QrParseResultTask implements Runnable {
    final ParseQrCodeTask parseTask;
    private final QRCodeInfo info;
    private final Main.ParseCallback callback;

    QrParseResultTask(ParseQrCodeTask parseTask, QRCodeInfo info, Main.ParseCallback callback) {
        this.parseTask = parseTask;
        this.info = info;
        this.callback = callback;
    }

    public void run() {
        if (parseTask.main.progressDialog != null) {
            parseTask.main.progressDialog.dismiss();
            parseTask.main.progressDialog = null;
        }
        // code 1 is the only success value, and a null info counts as failure; a failure shows the
        // server's msg when it is non-empty, otherwise a generic parse-failure text.
        if ((info != null) && (info.code == 1)) {
            Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
            if (callback != null) {
                // onParseOk returning true means the callback has handled the link; false falls
                // back to main.openLink.
                if (!callback.onParseOk(info.mLink)) {
                    parseTask.main.openLink(info.mLink);
                }
            } else parseTask.main.openLink(info.mLink);
        } else if ((info != null) && (info.msg != null) && (info.msg.length() > 0))
            Toast.makeText(parseTask.main.getContext(), info.msg, Toast.LENGTH_LONG).show();
        else Toast.makeText(parseTask.main.getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
    }
}
