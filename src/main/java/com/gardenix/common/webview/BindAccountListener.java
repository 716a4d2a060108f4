/*
 * Reports an account-binding outcome to the web page through jsBridge.callback, using the JS
 * callback id stored for binding in the page's callbackIds map; when no id is stored, both events
 * are dropped.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect.OnBindListener;

import java.util.HashMap;

class BindAccountListener implements OnBindListener {
    final JsCallDispatcher owner;

    BindAccountListener(JsCallDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onBind(int type, String token, String verifier, String openid, String expiresIn, String unionid, String unionUserName) {
        String dispatch = (String) owner.page.callbackIds.get("poco.yuepai.function.bind_account");
        if(dispatch != null){
            // A null verifier gets code 1000 without params, the same answer onCancel sends, so
            // the page cannot tell the two apart.
            if(verifier == null) {
                owner.page.jsBridge.callback(dispatch, "1000", null);
            } else {
                HashMap params = new HashMap();
                // The JS field token gets the verifier argument and uid gets the token argument;
                // openid, unionid and the user name are not sent.
                params.put("token", verifier);
                params.put("expires_in", expiresIn);
                params.put("uid", token);
                owner.page.jsBridge.callback(dispatch, "0000", params);
            }
        }
    }

    @Override
    public void onCancel(int type) {
        String dispatch = (String) owner.page.callbackIds.get("poco.yuepai.function.bind_account");
        if(dispatch != null){
            owner.page.jsBridge.callback(dispatch, "1000", null);
        }
    }
}
