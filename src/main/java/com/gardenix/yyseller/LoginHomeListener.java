/*
 * Login callback that runs Main's login handling, opens the page named by target, and then opens
 * the home page in every case.
 */
package com.gardenix.yyseller;

import com.gardenix.common.login.OnLoginListener;

class LoginHomeListener implements OnLoginListener {
    final Main main;
    private final String target;

    LoginHomeListener(Main main, String target) {
        this.main = main;
        this.target = target;
    }

    public void onCancel() {
    }

    public void onLogin() {
        this.main.onLogin();
        // 'mine' opens the mine page and 'msg' the chat list; null or any other value opens
        // nothing extra before the home page.
        if (this.target != null) {
            if (!this.target.equals("mine")) {
                if (this.target.equals("msg")) {
                    this.main.openChatList();
                }
            } else this.main.openMinePage();
        }
        this.main.openHomePage();
    }
}
