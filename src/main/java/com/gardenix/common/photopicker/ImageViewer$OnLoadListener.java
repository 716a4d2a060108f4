package com.gardenix.common.photopicker;

/**
 * Load events for one image: onStart, then zero or more onProgress, then onEnd with the outcome.
 */
public interface ImageViewer$OnLoadListener {
   void onStart(ImageStore$ImageInfo info);

   void onProgress(int current, int total);

   void onEnd(ImageStore$ImageInfo info, boolean success);
}
