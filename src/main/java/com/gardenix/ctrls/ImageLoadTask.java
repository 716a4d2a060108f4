/*
 * Background loop that claims images one at a time and downloads any that have a url but no local
 * path. It stops when the list is null or empty, the scroller closes, or every item is already
 * claimed, and it clears preloading on exit.
 */
package com.gardenix.ctrls;

class ImageLoadTask implements Runnable {
    @Override
    public void run() {
        while (true) {
            if (scroller.images == null || scroller.images.size() == 0) break;
            if (scroller.closed) break;
            int imageIndex = -1;
            ImageItem image = null;
            // The loading flag is set inside the list's lock, so a second loader running this loop
            // cannot claim the same item. The flag stays set after the download, which is what
            // eventually ends the loop.
            synchronized (scroller.images) {
                int count = scroller.images.size();
                for (int i = 0; i < count; ++i) {
                    ImageItem candidate = (ImageItem) scroller.images.get(i);
                    if (!candidate.loading) {
                        candidate.loading = true;
                        image = candidate;
                        imageIndex = i;
                        break;
                    }
                }
            }
            if (image == null) {
                break;
            }
            if (image.path == null) {
                if (image.url != null) {
                    String path = scroller.downloader.dnFile(image.url);
                    if (path != null) {
                        image.path = path;
                        // Only the current image and the one after it are decoded right away. For
                        // example, with 5 images and currentIndex 4, indexes 4 and 0 qualify
                        // because of the wrap-around.
                        if (imageIndex == scroller.currentIndex || imageIndex == (scroller.currentIndex + 1) % scroller.images.size()) {
                            scroller.loadImage(image, imageIndex);
                        }
                    }
                }
            }
        }
        scroller.preloading = false;
    }

    final ImgScroller scroller;

    ImageLoadTask(ImgScroller scroller) {
        super();
        this.scroller = scroller;
    }
}
