/*
 * Sends message 2 with the next page index (position plus one) to the emoji page's handler, which
 * builds that page's data if it exists.
 */
package com.gardenix.common.chat;

import android.os.Message;

class DelayedPageSelectTask implements Runnable {

	private final int position;
	final EmojiPageChangeListener parent;

	DelayedPageSelectTask(EmojiPageChangeListener emojiPageChangeListener, int position) {
		parent = emojiPageChangeListener;
		this.position = position;
	}

	@Override
	public void run() {
		Message msg = parent.page.handler.obtainMessage();
		msg.what = 2;
		msg.arg1 = position + 1;
		msg.sendToTarget();
	}
}
