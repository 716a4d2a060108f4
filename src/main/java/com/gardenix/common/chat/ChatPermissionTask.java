/*
 * Checks chat permission for the chosen friend's id on whatever thread runs this task, then hands
 * the result to the page's handler for ChatPermissionResultTask to apply.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.ServiceUtils;

class ChatPermissionTask implements Runnable {
	private final SortItemInfo info;
	final FriendListPage page;
	
	ChatPermissionTask(FriendListPage aThis, final SortItemInfo _info) {
		page = aThis;
		this.info = _info;
	}

	@Override
	public void run() {
		ServiceUtils.ChatPermissionInfo permission = ServiceUtils.checkChatPermission(info.getId());
		page.handler.post(new ChatPermissionResultTask(this, permission, info));
	}
}
