/*
 * Opens the confirmation dialog for the tile it belongs to when that tile's delete icon is tapped;
 * the delete itself waits for the dialog's confirm button.
 */
package com.gardenix.v140.authedit;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PhotoItemView item;

    DeleteClickListener(PhotoItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.showDeleteDialog();
    }
}
