/*
 * Handles the editor's "replace image" request by starting a single-image upload tied to the
 * object's index.
 */
package com.gardenix.v110.edit;

class ReplaceClickListener implements RichEditView.OnReplaceClickListener {
    final RichEditPage page;

    ReplaceClickListener(RichEditPage richeditpage) {
        page = richeditpage;
    }

    @Override
    public void onClick(int index) {
        // Unlike insert, no picture-count check runs, since a replacement leaves the count
        // unchanged.
        page.uploadHelper.uploadWorks(1, 1280, 20, page.introInfo.postUrl, page.introInfo.postUrlWifi);
        page.uploadHelper.setOnBitmapReturnListener(new ReplaceImageCallback(this, index));
    }
}
