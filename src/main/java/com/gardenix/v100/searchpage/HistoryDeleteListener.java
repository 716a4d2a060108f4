/*
 * Handles a tap on a history row's delete icon. It removes that row's keyword from the stored
 * history string for the current search type, saves the result and reloads the list.
 */
package com.gardenix.v100.searchpage;

import android.view.View;

import com.gardenix.utils.SharepreferenceUtils;

class HistoryDeleteListener implements View.OnClickListener{
	final HistoryItemView item;
	HistoryDeleteListener(HistoryItemView historyItemView) {
		item = historyItemView;
	}
	
	@Override
	public void onClick(View v) {
		if(v == item.deleteIcon){
			// The keyword comes from the row's text, which HistoryAdapter set from historyKeys.
			String key = item.keywordView.getText().toString();
			String oldHistory = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + item.page.searchType);
			// Only whole entries equal to the key are removed.
			String history = item.page.removeHistoryEntry(oldHistory, key);
			SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + item.page.searchType, history);
			item.page.loadHistory(0, item.page.searchType);
			// If the deletion emptied the list, setPanelState switches to the tag grid instead.
			item.page.setPanelState(SearchPage.STATE_HISTORY);
		}
	}
}
