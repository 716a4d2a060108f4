/*
 * When the photo picker is cancelled, answers the pending upload-picture callback with 1001.
 */
package com.gardenix.common.webview;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;

import java.util.HashMap;

class PhotoPickerCancelListener implements PhotoPickerPage.OnCancelListener {
    final WebViewPage page;

    PhotoPickerCancelListener(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(View view) {
        String id = page.callbackIds.get("poco.yuepai.function.uploadpic");
        // Nothing is sent if no callback id is stored under the upload-picture key.
        if(id != null){
            HashMap<String,Object>param=new HashMap<String,Object>();
            param.put("message", "user cancel upload");
            page.jsBridge.callback(id, "1001", null);
        }
    }
}
