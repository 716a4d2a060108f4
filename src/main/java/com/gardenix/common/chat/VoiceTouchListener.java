/*
 * Drives hold-to-talk recording on the press button: pressing starts a recording, sliding away
 * arms cancellation, and lifting either cancels the clip or resets the button. Flags on the page
 * (tooShort, willCancel, isRecordTimeout) carry the state between events.
 */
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
				// Flags from the last gesture are cleared, so each press starts fresh.
				chatPage.tooShort = false;
				chatPage.willCancel = false;
				chatPage.isRecordTimeout = false;
				chatPage.touchStartY = event.getY();
				
				chatPage.pressToTalkButton.setBackgroundResource(R.drawable.chat_bottom_menu_voice_pressed);
				chatPage.pressToTalkButton.setText("");
				chatPage.pressToTalkButton.setTextColor(0xFFFFFFFF);
				
				chatPage.startRecording();
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				// the gesture was taken away: drop the clip as ACTION_UP does after a slide-off
				chatPage.willCancel = true;
			case MotionEvent.ACTION_UP: {
				if (chatPage.willCancel) {
					chatPage.cancelRecording();
				} else if (!chatPage.tooShort && !chatPage.isRecordTimeout) {
					// a clip that reached the time limit was already finished and shown
					chatPage.resetRecordButton();
				}
				
				chatPage.willCancel = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float moveY = event.getY();
				float diff = Math.abs(moveY - chatPage.touchStartY);
				// Example: a press at y 500 followed by a move to 455 gives 45 > 40 and arms the
				// cancel; moving back does not disarm it.
				if (diff > 40f) {
					chatPage.willCancel = true;
					chatPage.pressToTalkButton.setBackgroundResource(R.drawable.chat_bottom_menu_voice_pressed_no);
					chatPage.pressToTalkButton.setText("");
					chatPage.pressToTalkButton.setTextColor(0xFF333333);
					
					chatPage.recordIcon.setBackgroundResource(R.drawable.chat_speak_cancel);
				}
			   break;
			}
		}
		// Always returns false, leaving the event to the button's own handling.
		return false;
	}
}
