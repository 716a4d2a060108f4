/*
 * Dialog cancel handler that shows a short toast made of the app name plus a background-download
 * notice, then exits the app through the Main singleton.
 */
package com.gardenix.services.appupdate;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.R;

class DownloadCancelDialogListener implements DialogInterface.OnCancelListener {
    final AppUpdateClient aus;

    DownloadCancelDialogListener(AppUpdateClient appUpdate) {
        this.aus = appUpdate;
    }

    public void onCancel(DialogInterface dialog) {
        Toast.makeText(aus.context2, (new StringBuilder(String.valueOf(aus.context2.getResources().getString(R.string.app_name)))).append("正在后台下载").toString(), 0).show();
        Main.getInstance().exit();
    }
}
