/*
 * Replaces the image at the stored index with the first uploaded image's record and display URLs.
 */
package com.gardenix.v110.edit;

import java.util.ArrayList;

class ReplaceImageCallback implements ImageUploadHelper.OnBitmapReturnListener {
    final ReplaceClickListener owner;
    private final int index;

    ReplaceImageCallback(ReplaceClickListener replaceClickListener, int i) {
        owner = replaceClickListener;
        index = i;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] recordUrls, String[] dndisplayUrls) {
        // Both URL arrays must be non-null and non-empty. Otherwise the original image is left
        // unchanged.
        if (recordUrls == null || recordUrls.length <= 0 || dndisplayUrls == null || dndisplayUrls.length <= 0) {
            return;
        }
        // Only the first URL pair is used, even if more were returned.
        owner.page.editView.replaceImage(index, recordUrls[0], dndisplayUrls[0]);
    }
}
