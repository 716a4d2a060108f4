/*
 * Downloads the share image into a web image cache folder under the path from Utils.getSdcardPath,
 * then hands the share to ShareToSinaTask on the page handler; a failed download answers JS at
 * once.
 */
package com.gardenix.common.webview;

import com.gardenix.common.photopicker.DownloadHelper;
import com.gardenix.utils.Utils;

import java.util.HashMap;

class SinaShareTask implements Runnable {
    final JsCallDispatcher owner;
    private final String imageUrl;
    private final String callbackId;

    SinaShareTask(JsCallDispatcher owner, String imageUrl, String callbackId) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        String cachePath = Utils.getSdcardPath() + "/YYSeller/appdata/webimgcache";
        DownloadHelper dh = new DownloadHelper(cachePath);
        final String imagePath = dh.downloadImageToCache(imageUrl);

        // A null path means the download failed; the failure answer is sent from the thread
        // running this task, and sendToJs moves the URL load onto the UI thread.
        if(imagePath != null){
            owner.page.handler.post(new ShareToSinaTask(this, callbackId, imagePath));
        }else{
            String cbId = (String) owner.page.callbackIds.get("poco.yuepai.function.shareurl");
            if(cbId != null) {
                HashMap params = new HashMap();
                params.put("message", "分享失败");
                owner.page.jsBridge.callback(cbId, "1000", params);
            }
        }

    }
}
