/*
 * Thumbnail record for one group: its group, four bitmap slots filled by the loader tasks, and the
 * loaded flag those tasks set before filling.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class GroupThumbState {
	GroupThumbState(GroupItemView owner) {
        this.owner = owner;
        this.thumbnails = new Bitmap[4];
        this.loaded = false;
    }

    public GroupItemView.GroupInfo info;
    public Bitmap[] thumbnails;
    public boolean loaded;
	final GroupItemView owner;
}
