package com.gardenix.services.appupdate;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gardenix.yyseller.Main;

class DownloadCancelDialogListener implements DialogInterface.OnCancelListener {
    final AppUpdateClient aus;

    DownloadCancelDialogListener(AppUpdateClient appUpdate) {
        this.aus = appUpdate;
    }

    public void onCancel(DialogInterface dialog) {
        Toast.makeText(aus.context2, (new StringBuilder(String.valueOf(aus.context2.getResources().getString(2131361792)))).append("正在后台下载").toString(), 0).show();
        Main.getInstance().exit();
    }
}
