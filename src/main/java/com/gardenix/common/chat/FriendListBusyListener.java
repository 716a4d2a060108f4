/*
 * Passes the list's busy state to the adapter's busy flag whenever the list reports it.
 */
package com.gardenix.common.chat;

class FriendListBusyListener implements LazyListView.OnBusyListener {
	
	final FriendListPage page;
	FriendListBusyListener(FriendListPage aThis) {
		page = aThis;
	}

	@Override
	public void OnBusy(boolean busy) {
		page.adapter.setFlagBusy(busy);
	}

}
