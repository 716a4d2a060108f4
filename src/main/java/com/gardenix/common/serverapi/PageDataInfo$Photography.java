package com.gardenix.common.serverapi;

import java.util.ArrayList;

/**
 * Only a raw list of photos.
 */
public class PageDataInfo$Photography {

	public ArrayList mPhotos;
}
