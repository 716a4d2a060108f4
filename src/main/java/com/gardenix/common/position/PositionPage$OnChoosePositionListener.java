package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

/**
 * Called with the POI the user tapped in a result list.
 */
public interface PositionPage$OnChoosePositionListener {
	void onClick(PoiItem item);
}
