/*
 * Applies a share result to the page. It hides the share progress and shows the given message as a
 * long toast when it is non-null. For a Weibo share it also calls reportShare with the type sina
 * and no callback data or link, then shows a fixed success toast.
 */
package com.gardenix.v120.goodsedit;

import android.widget.Toast;

class ShareResultRunnable implements Runnable {

        final PublishStatePage.ShareResultHandler owner;

        ShareResultRunnable(PublishStatePage.ShareResultHandler shareresulthandler, String message, boolean shareToWeibo) {
            owner = shareresulthandler;

            this.message = message;
            toWeibo = shareToWeibo;
        }

        public void run() {
            owner.page.setShareProgressVisible(false);
            if(message != null)
                Toast.makeText(owner.page.appContext, message, Toast.LENGTH_LONG).show();
            if(toWeibo) {
                owner.page.reportShare("sina", null, null);
                Toast.makeText(owner.page.appContext, "分享到新浪成功！", Toast.LENGTH_LONG).show();
            }
        }
        private final boolean toWeibo;
        private final String message;
    }
