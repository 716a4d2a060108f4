package com.gardenix.common.webview;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class CardCoverClipListener implements ClipPage.OnClipListener {
    final WebViewPage page;
    private final ClipPage clipPage;
    private final String id;

    CardCoverClipListener(WebViewPage page, ClipPage clipPage, String id) {
        this.page = page;
        this.clipPage = clipPage;
        this.id = id;
    }

    @Override
    public void onCancel() {
        // Cancel reports 1001 without closing the clip page, unlike completion.
        page.jsBridge.callback(id, "1001", null);
    }

    @Override
    public void onClipComplete(Bitmap bitmap) {
        // The clip page is closed before the result is handled, whatever the outcome.
        Main.getInstance().closePopupPage(clipPage);
        if (bitmap != null) {
            // A null filename means the temp save failed and is reported as 1000, the same code as
            // a null bitmap.
            String filename = Utils.saveTempImage(bitmap);
            if (filename != null)
                page.uploadPicturesAsync(new String[]{filename});
            else {
                Toast.makeText(page.getContext(), "保存临时图片失败！", Toast.LENGTH_LONG).show();
                page.jsBridge.callback(id, "1000", null);
            }
        } else {
            Toast.makeText(page.getContext(), "图片裁剪失败！", Toast.LENGTH_LONG).show();
            page.jsBridge.callback(id, "1000", null);
        }
    }
}
