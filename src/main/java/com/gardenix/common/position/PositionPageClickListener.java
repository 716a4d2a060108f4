/*
 * Dispatches clicks on the position page: back closes the page, send confirms the position, and
 * the search bar opens a new SearchPage wired to a SearchPageListener.
 */
package com.gardenix.common.position;

import android.view.View;

import com.gardenix.yyseller.Main;

class PositionPageClickListener implements View.OnClickListener {
	final PositionPage page;
	
	PositionPageClickListener(PositionPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == page.backButton) {
			Main.getInstance_2().closePopupPage(page);
		} else if (v == page.sendButton) {
			// Confirms only when an item is selected, searchPending is set and no nearby search is
			// running.
			if (page.selectedItem != null && page.searchPending && !page.nearbySearching)
				page.confirmPosition();
		} else if (v == page.searchBar) {
			page.searchPage = new SearchPage(page.getContext());
			page.searchPage.setOnSearchListener(new SearchPageListener(this));
			Main.getInstance_2().popupPage(page.searchPage);
		}
	}
	
}
