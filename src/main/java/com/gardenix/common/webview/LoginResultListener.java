/*
 * Relays a login outcome to the JavaScript call stored under the openloginpage key. A cancel
 * replies 1001. A login closes the login page given at construction, notifies Main, and replies
 * 0000 with the token, user id and expiry read from Configure.
 */
package com.gardenix.common.webview;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class LoginResultListener implements OnLoginListener {
    final JsCallDispatcher host;
    private final LoginPage loginPage;

    LoginResultListener(JsCallDispatcher host, LoginPage loginPage) {
        this.host = host;
        this.loginPage = loginPage;
    }

    @Override
    public void onCancel() {
        String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.openloginpage");
        if (callbackId != null) {
            this.host.page.jsBridge.callback(callbackId, "1001", null);
        }
    }

    @Override
    public void onLogin() {
        // Closing the popup and notifying Main run even when no JavaScript call is waiting.
        Main.getInstance().closePopupPage(this.loginPage);
        Main.getInstance().onLogin();
        String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.openloginpage");
        if (callbackId != null) {
            // This runs before the reply is built, so the page's login info is updated first.
            this.host.page.updateJsLoginInfo();
            HashMap<String, Object> result = new HashMap<>();
            result.put("token", Configure.getLoginToken());
            result.put("userid", Configure.getLoginUid());
            result.put("token_expirein", Configure.getLoginTokenExpireIn());
            this.host.page.jsBridge.callback(callbackId, "0000", result);
        }
    }
}
