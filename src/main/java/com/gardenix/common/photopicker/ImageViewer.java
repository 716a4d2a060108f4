package com.gardenix.common.photopicker;

public class ImageViewer {

	/**
	 * Load events for one image: onStart, then zero or more onProgress, then onEnd with the outcome.
	 */
	public interface OnLoadListener {
	   void onStart(ImageStore.ImageInfo info);

	   void onProgress(int current, int total);

	   void onEnd(ImageStore.ImageInfo info, boolean success);
	}

	/**
	 * Reports the image now shown and its index in the viewer's list.
	 */
	public interface OnSwitchListener {
	   void onSwitch(ImageStore.ImageInfo info, int index);
	}
}
