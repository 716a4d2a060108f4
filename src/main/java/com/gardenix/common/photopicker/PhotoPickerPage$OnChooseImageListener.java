package com.gardenix.common.photopicker;

public interface PhotoPickerPage$OnChooseImageListener {
   void onChoose(String[] images);
}
