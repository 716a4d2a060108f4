/*
 * Maps a share result onto the web page's share-url callback. Only flag 3 is acted on, answering
 * 0000 on success and 1000 on failure. Every other flag falls to default and sends nothing.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

import java.util.HashMap;

/**
 * Listener to handle share success or failure.
 */
class ShareSendListener implements ShareReflect.OnSendListener {
    final WebViewPage page;

    ShareSendListener(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void onSend(int flag, boolean isSuccess, String errMsg) {
        switch (flag) {
            case 3:
                String shareCallbackId = page.callbackIds.get("poco.yuepai.function.shareurl");
                // Success and failure differ only in the code passed, and both send null data.
                if (isSuccess) {
                    page.jsBridge.callback(shareCallbackId, "0000", null);
                } else {
                    if (errMsg == null)
                        errMsg = "分享到微信失败";
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("message", errMsg);
                    page.jsBridge.callback(shareCallbackId, "1000", null);
                }

                break;

            default:
                break;
        }
    }
}
