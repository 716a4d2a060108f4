/*
 * Routes clicks on the upload page. The take-photo button opens the camera, the choose-photo
 * button shows the picker sized by worksCount, and cameraButton triggers the host Activity's back
 * press; other views do nothing.
 */
package com.gardenix.v140.IdentityEdit;

import android.app.Activity;
import android.view.View;

class UploadPageClickListener implements View.OnClickListener{
    final IDCardImageUploadPage page;
    UploadPageClickListener(IDCardImageUploadPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(v == page.takePhotoButton)
            page.openCamera();
        else if(v == page.choosePhotoButton)
            page.showPhotoPicker(page.worksCount);
        else if(v == page.cameraButton)
            ((Activity)page.getContext()).onBackPressed();
    }
}
