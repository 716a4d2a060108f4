/*
 * While the page's popup window is showing, a touch dismisses it and is consumed; otherwise the
 * touch passes on.
 */
package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
	final ChatPage chatPage;
	TouchConsumeListener(ChatPage page) {
		this.chatPage = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (chatPage.popupWindow != null && chatPage.popupWindow.isShowing()) {
			chatPage.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
