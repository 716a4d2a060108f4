/*
 * Stores a POI picked from the nearby list as the page's selectedItem and then selects it,
 * reaching the page through the applier's listener.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

class PoiChooseListener implements PositionPage.OnChoosePositionListener {
	final PoiResultApplier task;
	
	PoiChooseListener(PoiResultApplier task){
		this.task = task;
	}
	
	@Override
	public void onClick(PoiItem poiItem)
	{
		task.listener.page.selectedItem = poiItem;
		task.listener.page.selectPoi(task.listener.page.selectedItem);
	}
}
