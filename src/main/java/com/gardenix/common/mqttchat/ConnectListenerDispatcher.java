/*
 * Relays each MQTTConnection event to every entry of chat.connectListeners in list order, with the
 * same method and argument. On connect it first clears chat.sendingTopics and calls
 * chat.sendingTopics(), and only then notifies listeners. The dispatch loops re-read the list size
 * on each pass, so a listener added during dispatch is also called.
 */
package com.gardenix.common.mqttchat;

class ConnectListenerDispatcher implements MQTTConnection.ConnectListener {
	final MQTTChat chat;
	
	ConnectListenerDispatcher(MQTTChat c) {
		chat = c;
	}
	
	@Override
	public void onAutoReconnected(final boolean success) {
		if (chat.connectListeners.size() > 0) {
			for (int i = 0; i < chat.connectListeners.size(); i ++) {
				chat.connectListeners.get(i).onAutoReconnected(success);
			}
		}
	}
	
	@Override
	public void onAutoReconnecting() {
		if (chat.connectListeners.size() > 0) {
			for (int i = 0; i < chat.connectListeners.size(); i ++) {
				chat.connectListeners.get(i).onAutoReconnecting();
			}
		}
	}
	
	@Override
	public void onConnectLost(final boolean forced) {
		if (chat.connectListeners.size() > 0) {
			for (int i = 0; i < chat.connectListeners.size(); i ++) {
				chat.connectListeners.get(i).onConnectLost(forced);
			}
		}
	}
	
	@Override
	public void onConnected(final boolean success) {
		// Topics queued while offline are drained once the link is up.
		chat.sendingTopics = false;
		// This runs before any listener hears onConnected, and it runs even when the listener list
		// is empty.
		chat.sendingTopics();
		if (chat.connectListeners.size() > 0) {
			for (int i = 0; i < chat.connectListeners.size(); i ++) {
				chat.connectListeners.get(i).onConnected(success);
			}
		}
	}
	
	@Override
	public void onConnecting() {
		if (chat.connectListeners.size() > 0) {
			for (int i = 0; i < chat.connectListeners.size(); i ++) {
				chat.connectListeners.get(i).onConnecting();
			}
		}
	}
}
