/*
 * Download listener for a timeline share's image: a loaded bitmap is shrunk if needed and passed
 * to shareBitmapToWx with true as its last argument, and a failed load answers the JS share
 * callback with code 1000.
 */
package com.gardenix.common.webview;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

import java.util.HashMap;

class WxTimelineShareCallback implements OnDnImgListener {
    final JsCallDispatcher owner;
    private final String title;
    private final String url;
    private final String desc;
    private final String imageUrl;

    WxTimelineShareCallback(JsCallDispatcher owner, String title, String url, String desc, String imageUrl) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.desc = desc;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onProgress(String url, int current, int total) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bmp) {
        if(bmp != null) {
            // Scaling happens only when a side exceeds 150: a 100x400 image is passed to
            // scaleBitmap, and a 150x120 one is not.
            if(bmp.getWidth() > 150 || bmp.getHeight() > 150)
                bmp = Utils.scaleBitmap(bmp, 150);
            // this.url is the stored share link, not the downloaded image URL held by the
            // parameter of the same name.
            owner.page.shareBitmapToWx(bmp, title, this.url, desc, imageUrl, true);
        } else {
            String cbId = (String) owner.page.callbackIds.get("poco.yuepai.function.shareurl");
            if(cbId != null) {
                HashMap params = new HashMap();
                params.put("message", "分享失败");
                owner.page.jsBridge.callback(cbId, "1000", params);
            }
        }
    }
}
