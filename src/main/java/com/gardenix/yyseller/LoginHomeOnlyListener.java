/*
 * Login callback that runs Main's login handling and then opens the home page; a cancelled login
 * does nothing.
 */
package com.gardenix.yyseller;

import com.gardenix.common.login.OnLoginListener;

class LoginHomeOnlyListener implements OnLoginListener {
    final Main main;

    LoginHomeOnlyListener(Main main) {
        this.main = main;
    }

    public void onCancel() {
    }

    public void onLogin() {
        this.main.onLogin();
        this.main.openHomePage();
    }
}
