/*
 * Appends images from the intro page's multi-image upload to its editor.
 */
package com.gardenix.v110.edit;

import java.util.ArrayList;

class RichEditImageCallback implements ImageUploadHelper.OnBitmapReturnListener {
    final RichEditClickListener listener;

    RichEditImageCallback(RichEditClickListener richeditclicklistener) {
        listener = richeditclicklistener;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] recordUrls, String[] dndisplayUrls) {
        // The bitmaps are ignored; the editor gets the record and display URL arrays.
        listener.page.editView.addImage(recordUrls, dndisplayUrls);
    }
}
