package com.gardenix.common.photopicker;

/**
 * Callback for long scans, reporting the items done so far out of the total.
 */
public interface ImageStore$ProgressListener {
   void onProgress(int current, int total);
}
