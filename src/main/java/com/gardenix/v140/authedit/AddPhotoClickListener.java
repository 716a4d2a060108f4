/*
 * Opens BuyerShow's work editor when the add tile is tapped, seeding it with a new
 * WorkAlbumItemInfo built from the album's defaultItem rather than the defaultItem itself.
 */
package com.gardenix.v140.authedit;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {
    final AddPhotoButton parent;

    AddPhotoClickListener(AddPhotoButton parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.show.openWorkEditor(parent.getContext(), new BuyerShow.WorkAlbumItemInfo(parent.show.albumInfo.defaultItem));
    }
}
