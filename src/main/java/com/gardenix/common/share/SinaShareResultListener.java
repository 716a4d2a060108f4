package com.gardenix.common.share;

/**
 * Sina Weibo share outcome for the share card (platform code 2), shown on the main thread.
 */
class SinaShareResultListener implements ShareReflect.OnSendListener {
    final SharePage page;

    SinaShareResultListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onSend(int type, boolean success, String message) {
        if (type == ShareReflect.TYPE_SINA) {
            SharePage.mainHandler.post(new SinaShareResult(this, success ? null : message, success));
        }
    }
}
