/*
 * Turns the ShareReflect send result into the JS answer for the share callback key, reaching the
 * page through ShareToSinaTask and then SinaShareTask.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect.OnSendListener;

import java.util.HashMap;

class SinaShareSendListener implements OnSendListener {
    final ShareToSinaTask parent;

    SinaShareSendListener(ShareToSinaTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSend(int platform, boolean success, String errMsg) {
        // Only platform 2 is answered. Success sends 0000 without params; failure sends 1000 with
        // the error message, or a fixed failure text when it is null.
        if(platform == 2) {
            String cbId = (String) parent.parent.owner.page.callbackIds.get("poco.yuepai.function.shareurl");
            if(cbId != null) {
                if(success) {
                    parent.parent.owner.page.jsBridge.callback(cbId, "0000", null);
                } else {
                    if(errMsg == null)
                        errMsg = "分享失败";
                    HashMap params = new HashMap();
                    params.put("message", errMsg);
                    parent.parent.owner.page.jsBridge.callback(cbId, "1000", params);
                }
            }
        }
    }
}
