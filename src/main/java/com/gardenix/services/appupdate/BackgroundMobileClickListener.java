/*
 * Click handler for a background-download button. It shows a short toast about background
 * download, starts downloading the client's apkUrl into apkFile with the Wi-Fi flag forced to
 * false, then closes the page.
 */
package com.gardenix.services.appupdate;

import android.view.View;
import android.widget.Toast;

import com.gardenix.yyseller.Main;

class BackgroundMobileClickListener implements View.OnClickListener {
    final AppUpdateClient aus;
    private final AppUpdateAlertPage updatePage;

    BackgroundMobileClickListener(AppUpdateClient client, AppUpdateAlertPage page) {
        this.aus = client;
        this.updatePage = page;
    }

    public void onClick(View view) {
        Toast.makeText(aus.context2, "已切换至后台下载，下载完成后将通知你安装", 0).show();
        aus.startDownload(aus.apkUrl, aus.apkFile, false);
        Main.getInstance().closePopupPage(updatePage);
    }
}
