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
		chatPage.emojiPanel.setVisibility(View.GONE);
		if (chatPage.menuPanel != null)
			chatPage.menuPanel.setVisibility(View.GONE);
		return false;
	}
}
