/*
 * Searches for the keyword of one tag cell in the grid built by showStyleGrid.
 */
package com.gardenix.v100.searchpage;

import android.view.View;

class StyleItemClickListener implements View.OnClickListener{
	final SearchPage page;
	private final String keyword;
	StyleItemClickListener(SearchPage searchPage,String string) {
		page = searchPage;
		keyword = string;
	}

	@Override
	public void onClick(View v) {
		
		// Blank filler cells carry an empty keyword and do nothing.
		if(keyword != null && keyword.length() > 0){
			page.search(keyword);
		}
	}
}
