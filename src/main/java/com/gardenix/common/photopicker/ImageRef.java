/*
 * Plain pair of an index and a name, with no behavior.
 */
package com.gardenix.common.photopicker;

class ImageRef {
    public int index;
    public String name;
}
