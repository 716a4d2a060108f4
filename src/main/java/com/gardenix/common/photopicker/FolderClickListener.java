/*
 * Opens the tapped folder's image list on the picker page by group name; a null group is ignored.
 */
package com.gardenix.common.photopicker;

class FolderClickListener implements GroupItemView.OnItemClickListener {
   final ChatPhotoPickerPage page;

   FolderClickListener(ChatPhotoPickerPage page) {
      this.page = page;
   }

   @Override
   public void onItemClick(GroupItemView.GroupInfo groupInfo) {
      if(groupInfo != null) {
         this.page.openImageList(groupInfo.name);
      }

   }
}
