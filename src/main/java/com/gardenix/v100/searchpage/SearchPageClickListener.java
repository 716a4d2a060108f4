package com.gardenix.v100.searchpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.gardenix.utils.SharepreferenceUtils;

class SearchPageClickListener implements View.OnClickListener{
	final SearchPage page;
	SearchPageClickListener(SearchPage searchPage) {
		page = searchPage;
	}
	
	@Override
	public void onClick(View v) {
		if(v == page.backButton){
			((Activity)page.getContext()).onBackPressed();
		}else if(v == page.searchButton){
			String key = page.searchEdit.getText().toString();
			if(key != null && key.length() > 0){
				// An existing copy of the key is removed and the key is appended at the end, so it
				// moves to the top of the list. Each entry is matched together with the separator
				// before it, so "b-,-" does not match inside "ab-,-".
				String newKey = key + page.historySeparator;
				String oldHistory = SharepreferenceUtils.getStringInfo(SharepreferenceUtils.searchHistory + page.searchType);
				// This assumes getStringInfo returns non-null for a key that has never been saved.
				if(oldHistory.contains(newKey)){
					oldHistory = page.removeHistoryEntry(oldHistory, key);
				}
				String history = oldHistory + key + page.historySeparator;
				SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + page.searchType, history);
				page.searchEdit.setText("");
				page.search(key);
				
			}else{
				Toast.makeText(page.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}
		}else if(v == page.clearHistoryView){
			//清空sharedPreference对应的历史记录
	        SharepreferenceUtils.saveInfo(SharepreferenceUtils.searchHistory + page.searchType, "");
	        page.loadHistory(0, page.searchType);
	        // History is now empty, so the style panel is shown.
	        page.setPanelState(SearchPage.STATE_STYLES);
		}else if(v == page.refreshButton){
			// The dialog is dismissed in TagSearchResultTask once the fetch finishes.
			page.progressDialog = ProgressDialog.show(page.getContext(), "", "正在读取数据...", true, true);
			page.loadSearchTags(false, page.searchType);
		}
	}
}
