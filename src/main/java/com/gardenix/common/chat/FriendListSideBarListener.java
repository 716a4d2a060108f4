/*
 * Scrolls the friend list to the first row for the letter touched on the side bar.
 */
package com.gardenix.common.chat;

class FriendListSideBarListener implements SideBar.OnTouchingLetterChangedListener {

	final FriendListPage page;
	FriendListSideBarListener(FriendListPage aThis) {
		page = aThis;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		if(page.adapter != null){
	        int position = page.adapter.getPositionForSection(s.charAt(0));
	        // A value of -1 means no row starts with that letter, so the list stays put.
	        if(position != -1){
	        	page.listView.setSelection(position);
	        }
		}
	}

}
