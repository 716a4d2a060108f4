/*
 * Queue entry that pairs an image item with its position, for the scroller's decode loop.
 */
package com.gardenix.ctrls;

class DecodeTask {
    public ImageItem item;
    public int index;
}
