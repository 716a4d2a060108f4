/*
 * Hides the more-options list and, if it has been created, the emoji page whenever the chat view
 * is touched.
 */
package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

class HideViewsTouchListener implements View.OnTouchListener {
	final ChatPage chatPage;
	HideViewsTouchListener(ChatPage page) {
		chatPage = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		chatPage.moreList.setVisibility(View.GONE);
		if (chatPage.emojiPage != null)
			chatPage.emojiPage.setVisibility(View.GONE);
		// Returns false, so the view still handles the touch itself.
		return false;
	}
}
