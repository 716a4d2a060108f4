/*
 * Passes the URLs from an album upload on the goods page to the page's editor, which adds the
 * images.
 */
package com.gardenix.v110.edit;

import java.util.ArrayList;

class GoodsImageCallback implements ImageUploadHelper.OnBitmapReturnListener {
    final GoodsEditClickListener listener;

    GoodsImageCallback(GoodsEditClickListener goodseditclicklistener) {
        listener = goodseditclicklistener;
    }

    @Override
    public void onReturn(ArrayList bitmaps, String[] recordUrls, String[] dndisplayUrls) {
        // The bitmap list is ignored; both URL arrays go to addImage as they are.
        listener.page.editView.addImage(recordUrls, dndisplayUrls);
    }
}
