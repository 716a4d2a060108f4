/*
 * Holds one album's name, path, cover path and its list of ImageHolder entries; mode starts at 1,
 * the value of TYPE_IMAGE.
 */
package com.gardenix.common.photopicker;

import java.util.ArrayList;

class AlbumInfo {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public String coverPath;
    public ArrayList<ImageHolder> images = new ArrayList<ImageHolder>();
    public String name;
    public String path;
    public int mode = 1;
}
