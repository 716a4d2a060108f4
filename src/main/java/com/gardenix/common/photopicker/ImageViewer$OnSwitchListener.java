package com.gardenix.common.photopicker;

/**
 * Reports the image now shown and its index in the viewer's list.
 */
public interface ImageViewer$OnSwitchListener {
   void onSwitch(ImageStore$ImageInfo info, int index);
}
