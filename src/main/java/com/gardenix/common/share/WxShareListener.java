package com.gardenix.common.share;

import android.widget.Toast;

/**
 * WeChat share outcome for the share dialog: hides the loading strip and, when it went out,
 * reports it as "wxtimeline" or "wxsession".
 */
class WxShareListener implements ShareReflect.OnSendListener {
    final ShareDialog page;
    private final boolean isWxCircle;

    WxShareListener(ShareDialog page, boolean isWxCircle) {
        this.page = page;
        this.isWxCircle = isWxCircle;
    }

    @Override
    public void onSend(int type, boolean success, String message) {
        if (type != ShareReflect.TYPE_WEIXIN) {
            return;
        }
        page.setLoadingVisible(false);
        Toast.makeText(page.context, success ? "分享到微信成功！" : (message != null ? message : "分享到微信失败"), Toast.LENGTH_LONG).show();
        if (success) {
            page.shareToPlatform(isWxCircle ? "wxtimeline" : "wxsession", page.shareLink, page.shareImage);
        }
    }
}
