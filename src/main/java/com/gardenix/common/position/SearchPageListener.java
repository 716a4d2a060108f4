/*
 * Connects the SearchPage opened from the position page's search bar back to that page. Closing or
 * choosing closes the popup, a chosen non-null item moves the camera to it, and a keyword search
 * is passed to searchKeyword.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;
import com.gardenix.yyseller.Main;

class SearchPageListener implements SearchPage.OnSearchListener {
	final PositionPageClickListener listener;
	
	SearchPageListener(PositionPageClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void OnClose()
	{
		if (listener.page.searchPage != null) {
			Main.getInstance_2().closePopupPage(listener.page.searchPage);
		}
	}
	
	@Override
	public void OnChoose(PoiItem item)
	{
		if (listener.page.searchPage != null) {
			Main.getInstance_2().closePopupPage(listener.page.searchPage);
		}
		if (item != null) {
			listener.page.moveCameraTo(item);
		}
	}
	
	@Override
	public void OnSearch(String keyword)
	{
		listener.page.searchKeyword(keyword);
	}
}
