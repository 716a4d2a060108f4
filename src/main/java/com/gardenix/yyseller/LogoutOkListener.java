/*
 * Dialog click handler that logs out with the access token and user id captured when it was built,
 * whichever button was pressed.
 */
package com.gardenix.yyseller;

import android.content.DialogInterface;

class LogoutOkListener implements DialogInterface.OnClickListener {
    final Main main;
    private final String accessToken;
    private final String userId;

    LogoutOkListener(Main main, String accessToken, String userId) {
        this.main = main;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.main.logout(this.accessToken, this.userId);
    }
}
