/*
 * Starts a chat with the tapped friend by looking up that row in the page's data list.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class FriendListItemClickListener implements OnItemClickListener {
	
	final FriendListPage page;
	FriendListItemClickListener(FriendListPage aThis) {
		page = aThis;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Skips the tap when the list is null or the position lies past its end.
		if (page.dataList != null && page.dataList.size() > position) {
			SortItemInfo sortItem = (SortItemInfo)page.dataList.get(position);
			page.startChat(sortItem);
		}
	}

}
