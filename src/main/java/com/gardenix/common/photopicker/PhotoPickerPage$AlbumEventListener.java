package com.gardenix.common.photopicker;

public interface PhotoPickerPage$AlbumEventListener {
   void onCamera();

   void onPuzzles(String[] images);

   void onBeautify(String image);

   void onShare(String[] images);
}
