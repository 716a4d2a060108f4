/*
 * Feeds the history ListView straight from SearchPage.historyKeys, one HistoryItemView per
 * keyword. The page calls notifyDataSetChanged after refilling that list.
 */
package com.gardenix.v100.searchpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class HistoryAdapter extends BaseAdapter{
	final SearchPage page;
	HistoryAdapter(SearchPage searchPage) {
		page = searchPage;
	}
	
	@Override
	public int getCount() {
		return page.historyKeys.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Rows carry no item object. SearchPageItemClickListener reads the keyword from
		// historyKeys by position instead.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view of another type is replaced, so the cast below holds.
		if(convertView == null || !(convertView instanceof HistoryItemView)){
			convertView = new HistoryItemView(page,page.getContext());
		}
		((HistoryItemView)convertView).setKeyword((String) page.historyKeys.get(position));
		return convertView;
	}
}
