/*
 * Opens BuyerShow's editor for the tapped photo using the tile's current position, so setPosition
 * must already hold that tile's index.
 */
package com.gardenix.v140.authedit;

import android.view.View;

class PhotoItemClickListener implements View.OnClickListener {
    final PhotoItemView item;

    PhotoItemClickListener(PhotoItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.show.openItemEditor(item.getContext(), item.position);
    }
}
