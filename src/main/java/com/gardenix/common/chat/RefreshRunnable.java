/*
 * Stops any voice clips playing on the chat page when run.
 */
package com.gardenix.common.chat;

class RefreshRunnable implements Runnable {
	final ChatPage chatPage;
	RefreshRunnable(ChatPage page) {
		this.chatPage = page;
	}

	@Override
	public void run() {
		chatPage.stopPlayingSounds();
	}
}
