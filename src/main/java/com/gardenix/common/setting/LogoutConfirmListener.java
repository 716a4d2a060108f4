/*
 * Confirm-button listener that captures a username and password at construction. On click it
 * passes them to Main.getInstance_2().logout.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

import com.gardenix.yyseller.Main;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final String username;
    private final String password;
    final SettingPage page;

    LogoutConfirmListener(SettingPage page, String username, String password) {
        this.page = page;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main.getInstance_2().logout(username, password);
    }
}
