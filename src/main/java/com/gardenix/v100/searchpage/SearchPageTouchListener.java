/*
 * Shows the history panel whenever the search box is touched.
 */
package com.gardenix.v100.searchpage;

import android.view.MotionEvent;
import android.view.View;

class SearchPageTouchListener implements View.OnTouchListener{
	
	final SearchPage page;
	SearchPageTouchListener(SearchPage searchPage) {
		page = searchPage;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//在编辑框获取焦点,显示搜索历史
		page.setPanelState(SearchPage.STATE_HISTORY);
		// Returns false so the edit box still gets the touch and can take focus. Every touch
		// event, not only the first, resets the panel.
		return false;
	}
}
