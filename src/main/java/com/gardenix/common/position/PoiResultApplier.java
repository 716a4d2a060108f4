/*
 * Runs on the page handler after a nearby search succeeds: it clears isInitialized, hides progress
 * and shows poiList with a PoiChooseListener for picks.
 */
package com.gardenix.common.position;

import android.view.View;

class PoiResultApplier implements Runnable {
	final NearbyPoiSearchListener listener;
	
	PoiResultApplier(NearbyPoiSearchListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.page.isInitialized = false;
		listener.page.setProgressVisibility(View.GONE);
		listener.page.showPoiList(listener.page.getContext(), listener.page.poiList, new PoiChooseListener(this));	
	}
}
