package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

/**
 * One work album in BuyerShow's grid: its cover (url and, once loaded, bitmap) and its title.
 * hidden keeps the cell invisible while it is being dragged.
 */
class WorkItem {
    final BuyerShow show;
    Bitmap bitmap;
    String image;
    String albumTitle;
    boolean hidden;

    WorkItem(BuyerShow show) {
        this.show = show;
    }
}
