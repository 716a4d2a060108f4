/*
 * Handles images chosen in the photo picker. It closes the picker, then forwards the paths for
 * upload if the first file exists and is non-empty. Otherwise, or if no paths came back, it shows
 * a toast and answers the upload-picture callback with 1000.
 */
package com.gardenix.common.webview;

import android.widget.Toast;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.yyseller.Main;

import java.io.File;

class PhotoPickerChooseListener implements PhotoPickerPage.OnChooseImageListener {
    final WebViewPage page;
    private final PhotoPickerPage photoPickerPage;

    PhotoPickerChooseListener(WebViewPage page, PhotoPickerPage photoPickerPage) {
        this.page = page;
        this.photoPickerPage = photoPickerPage;
    }

    @Override
    public void onChoose(String[] paths) {
        Main.getInstance().closePopupPage(photoPickerPage);
        String uploadPicCallbackId = page.callbackIds.get("poco.yuepai.function.uploadpic");
        if (paths != null && paths.length > 0) {
            File file = new File(paths[0]);
            // Only paths[0] is checked, and any later paths go to handleUploadPic unchecked. A
            // missing file reports length 0, so it fails either test.
            if (file.exists() && file.length() != 0l) {
                page.handleUploadPic(paths);
            } else {
                Toast.makeText(page.getContext(), "无法加载此图！", Toast.LENGTH_LONG).show();
                page.jsBridge.callback(uploadPicCallbackId, "1000", null);
            }
        } else {
            Toast.makeText(page.getContext(), "选图异常！", Toast.LENGTH_LONG).show();
            page.jsBridge.callback(uploadPicCallbackId, "1000", null);
        }
    }
}
