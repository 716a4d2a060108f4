/*
 * Handles the editor's "insert image" request at a given position. It checks the picture count,
 * then starts a single-image upload whose result is inserted at that index.
 */
package com.gardenix.v110.edit;

import android.widget.Toast;

class InsertClickListener implements RichEditView.OnInsertClickListener {
    final RichEditPage page;

    InsertClickListener(RichEditPage page) {
        this.page = page;
    }

    @Override
    public void onClick(int index) {
        int numberTemp = page.getPicNumber();
        // The limit compared here is page.minCharNumber. When it minus the current picture count
        // is 0 or less, a toast reports the limit and no upload starts.
        if (page.minCharNumber - numberTemp <= 0) {
            Toast.makeText(page.getContext(), "图片数量已达上限(" + page.minCharNumber + "张)", Toast.LENGTH_SHORT).show();
            return;
        }
        // A count of 1 is passed, so one image is chosen for the insertion point.
        page.uploadHelper.uploadWorks(1, 1280, 20, page.introInfo.postUrl, page.introInfo.postUrlWifi);
        page.uploadHelper.setOnBitmapReturnListener(new InsertImageCallback(this, index));
    }
}
