/*
 * Handles the search page's search and back buttons. A non-blank query hides the keyboard, shows
 * loading and disables the search button. It then searches nearby items when nearbyItems is set,
 * or otherwise passes the untrimmed text to the searchListener. A blank query shows a toast asking
 * for input.
 */
package com.gardenix.common.position;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.Utils;

class SearchPageClickListener implements View.OnClickListener {
	final SearchPage page;
	
	SearchPageClickListener(SearchPage page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.searchButton) {
			if (page.searchEdit.getText().toString().trim().length() > 0) {
				Utils.hideInput((Activity) page.getContext());
				page.statusTips.showLoading();
				page.searchButton.setEnabled(false);
				if (page.nearbyItems != null) {
					page.searchNearby(page.searchEdit.getText().toString().trim());
				} else if (page.searchListener != null) {
					page.searchListener.OnSearch(page.searchEdit.getText().toString());
				} else {
					// With neither a nearby list nor a listener, the loading tip is hidden again.
					page.statusTips.hide();
				}
			} else {
				Toast.makeText(page.getContext(), "请输入搜索信息", Toast.LENGTH_SHORT).show();
			}
		} else if (v == page.backButton) {
			// Back closes through the listener only in keyword mode; in nearby mode or without a
			// listener it falls to the activity's back handling.
			if (page.searchListener != null && page.nearbyItems == null)
				page.searchListener.OnClose();
			else
				((Activity)page.getContext()).onBackPressed();
		}
	}
}
