/*
 * Runs a search with the history keyword at the tapped position.
 */
package com.gardenix.v100.searchpage;

import android.view.View;
import android.widget.AdapterView;

class SearchPageItemClickListener implements AdapterView.OnItemClickListener{
	final SearchPage page;
	SearchPageItemClickListener(SearchPage searchPage) {
		page = searchPage;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the last keyword, such as the clear-history footer's, are ignored.
		if(page.historyKeys.size() > position){
			page.search((String) page.historyKeys.get(position));
		}
	}
}
