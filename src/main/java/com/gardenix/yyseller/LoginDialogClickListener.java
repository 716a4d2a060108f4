/*
 * Dialog click handler that, whatever button was pressed, closes every popup page and then opens
 * the login page with a null target.
 */
package com.gardenix.yyseller;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final Main main;

    LoginDialogClickListener(Main main) {
        this.main = main;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.main.closeAllPopupPage();
        this.main.openLoginPage(null);
    }
}
