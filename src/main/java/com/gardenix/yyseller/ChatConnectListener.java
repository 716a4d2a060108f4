/*
 * Handles MQTT connection events for Main: a forced disconnect goes to Main's force-offline
 * handling, any other drop restarts the chat monitor with a toast, and a failed login is retried
 * after 30 seconds.
 */
package com.gardenix.yyseller;

import android.os.Handler;
import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTConnection;

class ChatConnectListener implements MQTTConnection.ConnectListener {
    final Main main;

    ChatConnectListener(Main main) {
        this.main = main;
    }

    public void onAutoReconnected(boolean success) {
    }

    public void onAutoReconnecting() {
    }

    public void onConnectLost(boolean forced) {
        if (forced) {
            this.main.notifyForceOffline();
            return;
        }
        this.main.startChatMsgMonitor();
        Toast.makeText(this.main.getContext(), "已掉线，重连中...", Toast.LENGTH_SHORT).show();
    }

    public void onConnected(boolean success) {
        if (!success) {
            if (!this.main.inBackground)
                Toast.makeText(this.main.getContext(), "登陆失败，30秒后重试", Toast.LENGTH_SHORT).show();
            // The new Handler binds to the calling thread's Looper; when it fires 30000 ms later,
            // ReconnectChatTask checks the connection again before restarting anything.
            new Handler().postDelayed(new ReconnectChatTask(this), 30000L);
            return;
        }
        this.main.notifyMsgNumberChanged();
    }

    public void onConnecting() {
    }
}
