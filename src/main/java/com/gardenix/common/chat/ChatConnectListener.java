/*
 * Mirrors the chat connection state on the page: the progress view shows and statusButton hides
 * while connecting or reconnecting. The two swap back once a connect or auto-reconnect reports
 * success. Every callback does nothing while the page's sendingProgress is still null.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTConnection.ConnectListener;

class ChatConnectListener implements ConnectListener {
    final ChatPage page;

    ChatConnectListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onAutoReconnected(boolean connected) {
        // A false result leaves the progress view showing instead of restoring the button.
        if(this.page.sendingProgress != null && connected) {
            this.page.sendingProgress.setVisibility(View.GONE);
            this.page.statusButton.setVisibility(View.VISIBLE);
        }
        else if(this.page.sendingProgress != null) {
            this.page.sendingProgress.setVisibility(View.VISIBLE);
            this.page.statusButton.setVisibility(View.GONE);
        }
    }

    public void onAutoReconnecting() {
        if(this.page.sendingProgress != null) {
            this.page.sendingProgress.setVisibility(View.VISIBLE);
            this.page.statusButton.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so a lost connection changes nothing until a reconnect attempt reports in.
     */
    public void onConnectLost(boolean lost) {
    }

    public void onConnected(boolean connected) {
        if(this.page.sendingProgress != null && connected) {
            this.page.sendingProgress.setVisibility(View.GONE);
            this.page.statusButton.setVisibility(View.VISIBLE);
        }
        else if(this.page.sendingProgress != null) {
            this.page.sendingProgress.setVisibility(View.VISIBLE);
            this.page.statusButton.setVisibility(View.GONE);
        }
    }

    public void onConnecting() {
        if(this.page.sendingProgress != null) {
            this.page.sendingProgress.setVisibility(View.VISIBLE);
            this.page.statusButton.setVisibility(View.GONE);
        }
    }
}
