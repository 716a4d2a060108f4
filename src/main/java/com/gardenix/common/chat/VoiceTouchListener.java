package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

import com.gardenix.yyseller.R;

class VoiceTouchListener implements View.OnTouchListener {
	final ChatPage chatPage;
	VoiceTouchListener(ChatPage page) {
		chatPage = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				chatPage.tooShort = false;
				chatPage.willCancel = false;
				chatPage.touchStartY = event.getY();
				
				chatPage.voiceButton.setBackgroundResource(R.drawable.chat_bottom_menu_voice_pressed);
				chatPage.voiceButton.setText("");
				chatPage.voiceButton.setTextColor(0xFFFFFFFF);
				
				chatPage.prepareVoice();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (chatPage.willCancel) {
					chatPage.cancelVoice();
				} else if (!chatPage.tooShort) {
					chatPage.sendVoice();
				}
				
				chatPage.willCancel = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float moveY = event.getY();
				float diff = Math.abs(moveY - chatPage.touchStartY);
				if (diff > 40f) {
					chatPage.willCancel = true;
					chatPage.voiceButton.setBackgroundResource(R.drawable.chat_bottom_menu_voice_pressed_no);
					chatPage.voiceButton.setText("");
					chatPage.voiceButton.setTextColor(0xFF333333);
					
					chatPage.cancelIcon.setBackgroundResource(R.drawable.chat_speak_cancel);
				}
			   break;
			}
		}
		return false;
	}
}
