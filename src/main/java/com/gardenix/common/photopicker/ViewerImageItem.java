/*
 * Per-page state for the viewer: the image, its decoded bitmap, the original width and height used
 * for fitting, a pageId matched against currentPageId, fitted bounds for off-screen pages and its
 * own loading indicator. loaded starts false and the decode workers set it after one attempt.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;
import android.graphics.RectF;

class ViewerImageItem {
    public ImageStore.ImageInfo imageInfo;
    public Bitmap bitmap;
    public boolean loaded;
    public RectF bounds;
    public LoadingIndicator indicator;
    public String path;
    public int width;
    public int height;
    public int pageId;
    final ImageViewer viewer;

    ViewerImageItem(ImageViewer viewer) {
        this.viewer = viewer;
        this.loaded = false;
        this.bounds = new RectF();
        this.indicator = new LoadingIndicator(viewer);
    }
}
