/*
 * Login callback that closes the login popup, runs Main's login handling and then sends the user
 * to the page named by target.
 */
package com.gardenix.yyseller;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;

class LoginRedirectListener implements OnLoginListener {
    final Main main;
    private final LoginPage loginPage;
    private final String target;

    LoginRedirectListener(Main main, LoginPage loginPage, String target) {
        this.main = main;
        this.loginPage = loginPage;
        this.target = target;
    }

    public void onCancel() {
    }

    public void onLogin() {
        this.main.closePopupPage(this.loginPage);
        this.main.onLogin();
        // flag records whether a target page was opened; for example, target 'orders' or null
        // opens nothing, so refreshPage reloads the current page instead.
        boolean flag = false;
        if (this.target != null) {
            if (this.target.equals("mine")) {
                this.main.openMinePage();
                flag = true;
            } else if (this.target.equals("msg")) {
                this.main.openChatList();
                flag = true;
            }
        }
        if (!flag) {
            this.main.refreshPage();
        }
    }
}
