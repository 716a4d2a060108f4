/*
 * Routes Weibo authorization outcomes to ShareReflect and tags each notification with code 2. A
 * cancel or an empty result notifies reflect, a bundle posts the token, and an SDK exception
 * reopens the OAuth flow.
 */
package com.gardenix.common.share;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final ShareReflect reflect;

    WeiboAuthCallback(ShareReflect reflect) {
        this.reflect = reflect;
    }

    @Override
    public void onCancel() {
        reflect.notifyBindCancelled(2);
    }

    @Override
    public void onComplete(Bundle values) {
        if (values != null) {
            String token = values.getString("access_token");
            String expiresInStr = values.getString("expires_in");
            // The token is kept on reflect as well as posted, and the expires_in string is passed
            // on as received.
            reflect.pendingText = token;
            reflect.postBindResult(2, null, token, null, expiresInStr, null, null);
        } else {
            reflect.notifyBindFailed(2);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        reflect.openWeiboOauth();
    }
}
