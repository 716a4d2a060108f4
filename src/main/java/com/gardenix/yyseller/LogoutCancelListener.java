/*
 * Dialog cancel handler that still logs out with the token and user id captured at construction,
 * so dismissing the dialog has the same effect as LogoutOkListener's button.
 */
package com.gardenix.yyseller;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnCancelListener {
    final Main main;
    private final String accessToken;
    private final String userId;

    LogoutCancelListener(Main main, String accessToken, String userId) {
        this.main = main;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public void onCancel(DialogInterface dialog) {
        this.main.logout(this.accessToken, this.userId);
    }
}
