package com.gardenix.common.photopicker;

import java.util.ArrayList;

/**
 * Per-folder grouping of images; imgs is created empty so callers can add without a null check.
 */
public class ImageStore$FolderInfo {
    public long lastModified;
    public ArrayList imgs = new ArrayList();
    public String folder;
    public int totalImg;
    public int totalEnc;
}
