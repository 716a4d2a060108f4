/*
 * Carries out a confirmed photo delete. It removes the tile's entry from BuyerShow.items and the
 * matching album entry, restores the null add-tile entry at index 0, refreshes the grid and title
 * count, then closes the dialog.
 */
package com.gardenix.v140.authedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final PhotoItemView item;
    private final AlertPage dialog;

    ConfirmDeleteClickListener(PhotoItemView item, AlertPage dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        item.show.items.remove(item.position);

        // When a null add tile leads the grid, album indexes are one lower than grid indexes; for
        // example, grid position 2 maps to album index 1.
        if (!item.show.items.isEmpty() && item.show.items.get(0) == null) {
            item.show.albumInfo.mItems.remove(item.position - 1);
        } else {
            item.show.albumInfo.mItems.remove(item.position);
        }
        // A grid left empty, or whose first entry is a photo, gets the add tile back at index 0.
        if (item.show.items.isEmpty() || item.show.items.get(0) != null) {
            item.show.items.add(0, null);
        }

        item.show.adapter.notifyDataSetChanged();
        // The add tile is not counted: for items [null, a, b] the title reads (2/maxNum), and the
        // guard keeps the count from going below 0.
        int picNum = item.show.items.size() - 1 > 0 ? item.show.items.size() - 1 : 0;
        item.show.titleView.setText(item.show.title + "(" + picNum + "/" + item.show.maxNum + ")");
        Main.getInstance().closePopupPage(dialog);
    }
}
