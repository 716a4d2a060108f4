package com.gardenix.common.share;

import android.widget.Toast;

/**
 * Sina Weibo share outcome for the share dialog; a share that went out is reported as "sina".
 */
class SinaShareListener implements ShareReflect.OnSendListener {
    final ShareDialog page;

    SinaShareListener(ShareDialog page) {
        this.page = page;
    }

    @Override
    public void onSend(int type, boolean success, String message) {
        if (type != ShareReflect.TYPE_SINA) {
            return;
        }
        page.setLoadingVisible(false);
        Toast.makeText(page.context, success ? "分享到新浪成功！" : (message != null ? message : "分享到新浪失败"), Toast.LENGTH_LONG).show();
        if (success) {
            page.shareToPlatform("sina", page.shareLink, page.shareImage);
        }
    }
}
