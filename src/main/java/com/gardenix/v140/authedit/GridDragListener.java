/*
 * Keeps BuyerShow's grid list and album list in the same order while the DragableGridView is
 * dragged. onChange moves the dragged entry in both lists, refuses any move from or onto the null
 * add tile, and marks the entry hidden so its tile is drawn invisible. onStopDrag clears that flag
 * and redraws.
 */
package com.gardenix.v140.authedit;

import android.view.View;

import com.gardenix.v110.edit.DragableGridView;

class GridDragListener implements DragableGridView.OnPositionChangeListener {
    final BuyerShow show;

    GridDragListener(BuyerShow show) {
        this.show = show;
    }

    @Override
    public boolean onChange(int from, int to) {
        // Returning false leaves both lists untouched, so the add tile can neither move nor be
        // displaced.
        if (show.items.get(from) == null || show.items.get(to) == null) {
            return false;
        }
        WorkItem fromItem = show.items.get(from);
        fromItem.hidden = true;
        show.items.remove(from);
        show.items.add(to, fromItem);

        BuyerShow.WorkAlbumItemInfo info;
        // With a leading add tile the album list is one shorter, so both indexes shift down by
        // one; moving grid 3 to grid 1 moves album 2 to album 0.
        if (show.items.get(0) == null) {
            info = show.albumInfo.mItems.remove(from - 1);
            show.albumInfo.mItems.add(to - 1, info);
        } else {
            info = show.albumInfo.mItems.remove(from);
            show.albumInfo.mItems.add(to, info);
        }

        show.adapter.notifyDataSetChanged();

        // PhotoItemView.bind makes hidden tiles invisible but never makes a tile visible again, so
        // the view left at the old slot is reset here.
        View v = show.gridView.getChildAt(from - show.gridView.getFirstVisiblePosition());
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onStopDrag(int index) {
        if (show.items.get(index) != null) {
            show.items.get(index).hidden = false;
        }
        show.adapter.notifyDataSetChanged();
    }
}
