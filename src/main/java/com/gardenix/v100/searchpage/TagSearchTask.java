/*
 * Fetches a page of search tags on a background thread and hands the result to the main thread
 * through TagSearchResultTask.
 */
package com.gardenix.v100.searchpage;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.PLog;

import org.json.JSONException;
import org.json.JSONObject;

class TagSearchTask implements Runnable{
	final SearchPage page;
	private final String searchType;
	TagSearchTask(SearchPage searchPage,String searchType) {
		page = searchPage;
		this.searchType=searchType;
	}
	@Override
	public void run() {
		PLog.out("--" + page.pageIndex);
		
		JSONObject params = new JSONObject();
		
		try {
			// Request fields are filled only when configuration info is available. Otherwise an
			// empty object is sent.
			if(Configure.getConfigInfo(false) != null){
				params.put("page", String.valueOf(page.pageIndex));
				params.put("user_id", Configure.getLoginUid());
				params.put("search_type", searchType);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is stored on the page, where TagSearchResultTask reads it.
		page.searchTagInfo = ServiceUtils.getSearchTag(params, searchType);
		
		// Views may only be changed on the main thread, so the grid update is posted to the main
		// Looper.
		new Handler(Looper.getMainLooper()).post(new TagSearchResultTask(this));
		// Moves on to the next page for the following refresh.
		page.pageIndex ++;
	}
	
}
