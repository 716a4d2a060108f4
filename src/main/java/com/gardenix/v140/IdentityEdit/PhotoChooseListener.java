/*
 * Receives the paths picked in the photo picker popup, closes that picker, then hands the paths
 * and the page's photoSize to dispatchImages on the ID card upload page.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.yyseller.Main;

class PhotoChooseListener implements PhotoPickerPage.OnChooseImageListener{
    final IDCardImageUploadPage page;
    private final PhotoPickerPage picker;
    PhotoChooseListener(IDCardImageUploadPage page, PhotoPickerPage picker) {
        this.page = page;
        this.picker = picker;
    }

    @Override
    public void onChoose(String[] imagePaths) {
        Main.getInstance_2().closePopupPage(picker);
        page.dispatchImages(imagePaths, page.photoSize);
    }
}
