package com.gardenix.v110.edit;

import java.util.ArrayList;

/**
 * Holds the insertion index captured when the insert was requested, and inserts the uploaded
 * image's URLs at that position in the page's editor.
 */
class InsertImageCallback implements ImageUploadHelper.OnBitmapReturnListener {
    final InsertClickListener owner;

    InsertImageCallback(InsertClickListener insertclicklistener, int i) {
        owner = insertclicklistener;
        // The index is fixed at click time; objects added or removed before the upload returns are
        // not reflected in it.
        index = i;
    }

    private final int index;

    @Override
    public void onReturn(ArrayList bitmaps, String[] recordUrls,
                         String[] dndisplayUrls) {
        owner.page.editView.addImage(recordUrls, dndisplayUrls, index);
    }
}
