package com.gardenix.common.photopicker;

/**
 * Opens an album's image list; null items are ignored.
 */
class AlbumItemClickListener implements GroupItemView.OnItemClickListener {
    final PhotoPickerPage page;

    AlbumItemClickListener(PhotoPickerPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(GroupItemView.GroupInfo info) {
        if (info != null) {
            this.page.openImageList(info.name);
        }

    }
}
