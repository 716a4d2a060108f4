package com.gardenix.common.photopicker;

/**
 * Opens an album's image list; null items are ignored.
 */
class PickerFolderClickListener implements GroupItemView.OnItemClickListener {
    final PhotoPickerPage page;

    PickerFolderClickListener(PhotoPickerPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(GroupItemView.GroupInfo info) {
        if (info != null) {
            this.page.openImageList(info.name);
        }

    }
}
