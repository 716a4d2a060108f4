package com.gardenix.common.share;

import android.widget.Toast;

/**
 * WeChat share outcome for the share card (platform code 3): hides the loading strip, shows the
 * result and reports it as "wxtimeline" or "wxsession".
 */
class WxShareResultListener implements ShareReflect.OnSendListener {
    final SharePage page;
    private final boolean isMoment;

    WxShareResultListener(SharePage page, boolean isMoment) {
        this.page = page;
        this.isMoment = isMoment;
    }

    @Override
    public void onSend(int type, boolean success, String message) {
        if (type != ShareReflect.TYPE_WEIXIN) {
            return;
        }
        page.setLoadingVisible(false);
        String desc = success ? "分享到微信成功！" : (message != null ? message : "分享到微信失败");
        Toast.makeText(page.context, desc, Toast.LENGTH_LONG).show();
        page.onShareResult(success, desc, isMoment ? "wxtimeline" : "wxsession", page.shareLinkUrl, null);
    }
}
