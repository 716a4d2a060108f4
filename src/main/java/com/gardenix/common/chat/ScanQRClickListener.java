/*
 * Opens the QR scan page when the page's top button is clicked while logged in, and the login page
 * otherwise.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

// 顶部按钮：已登录则打开扫码页，否则打开登录页
class ScanQRClickListener implements View.OnClickListener {
	final ChatListPage page;

    ScanQRClickListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the page's moreButton are handled.
        if (v == this.page.moreButton) {
            if (Configure.isLogin()) {
                Main.getInstance_2().openQRCodeScanPage(new QRCodeResultListener(this));
            } else {
                Main.getInstance_2().openLoginPage(null);
            }
        }
    }
}
