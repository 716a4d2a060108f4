/*
 * When the photo picker is cancelled, closes the ID card upload page popup; the clicked view
 * argument is not used.
 */
package com.gardenix.v140.IdentityEdit;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.yyseller.Main;

class PhotoPickerCancelListener implements PhotoPickerPage.OnCancelListener{
    final IDCardImageUploadPage page;
    PhotoPickerCancelListener(IDCardImageUploadPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(View v) {
        Main.getInstance_2().closePopupPage(page);
    }
}
