package com.gardenix.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.photopicker.DownloadHelper;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

/**
 * Clicks of the share card: each platform button starts its share, the QR button shows the code,
 * copy puts the link on the clipboard, refresh asks the listener, cancel or the backdrop closes.
 */
class ShareClickListener implements View.OnClickListener {
    final SharePage page;

    ShareClickListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.weixinFriendButton) {
            page.prepareAndShare(false);
        } else if (v == page.weixinMomentsButton) {
            page.prepareAndShare(true);
        } else if (v == page.qqFriendButton || v == page.qqZoneButton) {
            final boolean zone = v == page.qqZoneButton;
            ShareReflect shareReflect = ShareReflect.getInstance(page.context);
            shareReflect.setOnSendListener(new QQShareResultListener(page, zone));
            if (zone) {
                shareReflect.shareToQZone(page.shareContent, page.shareTitle, page.shareImageUrl, page.shareLinkUrl);
            } else {
                shareReflect.shareToQQ(page.shareContent, page.shareTitle, page.shareImageUrl, page.shareLinkUrl);
            }
        } else if (v == page.sinaWeiboButton) {
            page.setLoadingVisible(true);
            // The picture is fetched and shrunk off the UI thread, then posted with the text.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String image = null;
                    if (page.shareImageUrl != null) {
                        DownloadHelper helper = new DownloadHelper(Utils.getSdcardPath() + "/YYSeller/appdata/imageCahe/");
                        String path = helper.downloadImageToCache(page.shareImageUrl);
                        if (path != null && new java.io.File(path).exists()) {
                            image = page.getCompressedImagePath(path, 1024);
                        }
                    }
                    final String imagePath = image;
                    SharePage.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            page.shareToSina(imagePath);
                        }
                    });
                }
            }).start();
        } else if (v == page.qrCodeButton) {
            page.showShareDialog(page.context, page.qrcodeUrl != null ? page.qrcodeUrl : page.shareLinkUrl);
        } else if (v == page.copyLinkButton) {
            if (page.shareLinkUrl != null) {
                ClipboardManager clipboard = (ClipboardManager) page.context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", page.shareLinkUrl));
                Toast.makeText(page.context, "链接已复制", Toast.LENGTH_SHORT).show();
            }
        } else if (v == page.refreshButton) {
            if (page.shareListener != null) {
                page.shareListener.onRefresh();
            }
            Main.getInstance_2().closePopupPage(page);
        } else if (v == page.cancelButton || v == page) {
            Main.getInstance_2().closePopupPage(page);
        }
    }
}
