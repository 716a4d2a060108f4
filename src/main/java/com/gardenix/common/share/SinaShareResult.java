/*
 * Delivers a Sina share outcome to the page: it hides the loading indicator, shows the given text
 * as a toast and reports the result through onShareResult.
 */
package com.gardenix.common.share;

import android.widget.Toast;

class SinaShareResult implements Runnable {
    final SinaShareResultListener owner;
    private final String text;
    private final boolean success;

    SinaShareResult(SinaShareResultListener owner, String text, boolean success) {
        this.owner = owner;
        this.text = text;
        this.success = success;
    }

    @Override
    public void run() {
        String desc = text;
        owner.page.setLoadingVisible(false);
        if (text != null) {
            Toast.makeText(owner.page.context, text, Toast.LENGTH_LONG).show();
        }
        // On success both toasts can appear, and the fixed success message replaces text as the
        // reported description.
        if (success) {
            desc = "分享到新浪成功！";
            Toast.makeText(owner.page.context, desc, Toast.LENGTH_LONG).show();
        }
        owner.page.onShareResult(success, desc, "sina", null, null);
    }
}
