/*
 * Shared result of one GIF load. It holds the source (a file path, or a raw resource id with -1
 * meaning none), the cache format passed to the decoder, the pixel size, and the growing frame
 * list that the loader and the view lock on.
 */
package com.gardenix.common.gifview;

import java.util.ArrayList;

public class GifResource {
	public static final int FORMAT_BITMAP4444 = 0;
	public static final int FORMAT_JPG = 1;
	public static final int FORMAT_PNG = 2;
	
	public int cacheFormat = FORMAT_PNG;
	
	public String file;
	public int resId = -1;
	public ArrayList frames = new ArrayList();
	public int width;
	public int height;
}
