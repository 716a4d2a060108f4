/*
 * Handles the result of the clip popup opened for the ID card upload page. Cancelling closes the
 * upload page. On completion it closes the clip popup, saves the clipped bitmap to a temporary
 * file and passes that path to uploadImages, showing a toast on either failure, and then always
 * closes the upload page.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ClipCompleteListener implements ClipPage.OnClipListener{
    final IDCardImageUploadPage page;
    private final ClipPage clipPage;
    ClipCompleteListener(IDCardImageUploadPage page, ClipPage clipPage) {
        this.page = page;
        this.clipPage = clipPage;
    }

    @Override
    public void onCancel() {
        Main.getInstance_2().closePopupPage(page);
    }

    @Override
    public void onClipComplete(Bitmap clipedBitmap) {
        Main.getInstance_2().closePopupPage(clipPage);

        if(clipedBitmap == null) {
            Toast.makeText(page.context, "图片裁剪失败！", Toast.LENGTH_LONG).show();
            Main.getInstance_2().closePopupPage(page);
            return;
        }

        // A null path means the temporary file was not written, so no upload starts, but the page
        // still closes below.
        String path = Utils.saveTempImage(clipedBitmap);
        if(path != null)
            page.uploadImages(new String[]{path});
        else
            Toast.makeText(page.context, "保存临时图片失败！", Toast.LENGTH_LONG).show();

        Main.getInstance_2().closePopupPage(page);
    }
}
