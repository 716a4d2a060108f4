/*
 * Opens the chat page's popup on a long press with fixed arguments and consumes the event, so no
 * click follows.
 */
package com.gardenix.common.chat;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
	final ChatPage chatPage;
	LongClickListener(ChatPage page) {
		chatPage = page;
	}

	@Override
	public boolean onLongClick(View v) {
		chatPage.showPopup(v, null, "", 2, 0, 0);
		return true;
	}
}
