package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTConnection.ConnectListener;

/**
 * Keeps the connecting and connected indicators in step with the connection state; only one is
 * visible at a time.
 */
class ChatConnectListener implements ConnectListener {
    final ChatPage page;

    ChatConnectListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onAutoReconnected(boolean connected) {
        // Only connectingView is null-checked; connectedView is assumed to exist alongside it.
        if(this.page.connectingView != null && connected) {
            this.page.connectingView.setVisibility(View.GONE);
            this.page.connectedView.setVisibility(View.VISIBLE);
        }
        else if(this.page.connectingView != null) {
            this.page.connectingView.setVisibility(View.VISIBLE);
            this.page.connectedView.setVisibility(View.GONE);
        }
    }

    public void onAutoReconnecting() {
        if(this.page.connectingView != null) {
            this.page.connectingView.setVisibility(View.VISIBLE);
            this.page.connectedView.setVisibility(View.GONE);
        }
    }

    /**
     * Connection loss changes no indicator here.
     */
    public void onConnectLost(boolean lost) {
    }

    public void onConnected(boolean connected) {
        if(this.page.connectingView != null && connected) {
            this.page.connectingView.setVisibility(View.GONE);
            this.page.connectedView.setVisibility(View.VISIBLE);
        }
        else if(this.page.connectingView != null) {
            this.page.connectingView.setVisibility(View.VISIBLE);
            this.page.connectedView.setVisibility(View.GONE);
        }
    }

    public void onConnecting() {
        if(this.page.connectingView != null) {
            this.page.connectingView.setVisibility(View.VISIBLE);
            this.page.connectedView.setVisibility(View.GONE);
        }
    }
}
