package com.gardenix.common.share;

import android.widget.Toast;

/**
 * QQ or QQ zone share outcome for the share card (platform codes 4 and 1).
 */
class QQShareResultListener implements ShareReflect.OnSendListener {
    final SharePage page;
    private final boolean zone;

    QQShareResultListener(SharePage page, boolean zone) {
        this.page = page;
        this.zone = zone;
    }

    @Override
    public void onSend(int type, boolean success, String message) {
        if (type != (zone ? ShareReflect.TYPE_QZONE : ShareReflect.TYPE_QQ)) {
            return;
        }
        String desc = success ? "分享成功！" : (message != null ? message : "分享失败");
        Toast.makeText(page.context, desc, Toast.LENGTH_LONG).show();
        page.onShareResult(success, desc, zone ? "qzone" : "qq", page.shareLinkUrl, null);
    }
}
