package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

/**
 * Result passed to OnPositionFinish. poiItemInfo may be null.
 */
public class PositionPage$PositionInfo {
	public String thumb;
	public PoiItem poiItemInfo;
}
