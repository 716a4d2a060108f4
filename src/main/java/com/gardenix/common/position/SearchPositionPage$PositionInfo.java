package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

/**
 * Result of the page; poiItemInfo may be null.
 */
public class SearchPositionPage$PositionInfo {
	
	public PoiItem poiItemInfo;
	public String thumb;
}
