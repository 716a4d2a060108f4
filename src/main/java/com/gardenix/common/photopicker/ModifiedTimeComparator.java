/*
 * Orders ImageInfo entries newest first by lastModified: with times 200 and 100, compare returns
 * -1 so the 200 entry sorts ahead, and equal times return 0.
 */
package com.gardenix.common.photopicker;

import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {
    public int compareModified(ImageStore.ImageInfo first, ImageStore.ImageInfo second) {
        if (first.lastModified == second.lastModified) {
            return 0;
        } else {
            return first.lastModified < second.lastModified ? 1 : -1;
        }
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareModified((ImageStore.ImageInfo) first, (ImageStore.ImageInfo) second);
    }
}
