/*
 * Handles taps on a row's image cells: it finds which cell was tapped, lets the page's
 * preChooseListener veto, then flips that image's selected flag, updates the cell's overlay and
 * reports it to selectionListener.
 */
package com.gardenix.common.photopicker;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final ImageRowView gridView;

    ImageItemClickListener(ImageRowView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onClick(View view) {
        // A click that ends a long press is swallowed once and the flag reset, so the long press
        // does not also toggle selection.
        if (this.gridView.longPressed) {
            this.gridView.longPressed = false;
        } else {
            if (this.gridView.group != null) {
                // Cell index i matches index i in group.images; a view not found among the cells
                // changes nothing.
                for (int i = 0; i < this.gridView.cells.length; ++i) {
                    if (this.gridView.cells[i] == view) {
                        ImageHolder holder = (ImageHolder) this.gridView.group.images.get(i);
                        // A true result vetoes the toggle, and nothing is changed or reported.
                        if (this.gridView.page.preChooseListener != null && this.gridView.page.preChooseListener.onPreChoose(new ImageStore.ImageInfo[]{holder.image})) {
                            return;
                        }

                        holder.image.selected = !holder.image.selected;
                        this.gridView.cells[i].showSelected(holder.image.selected);
                        if (this.gridView.page.selectionListener != null) {
                            this.gridView.page.selectionListener.onSelected(new ImageStore.ImageInfo[]{holder.image});
                        }
                        break;
                    }
                }

            }
        }
    }
}
