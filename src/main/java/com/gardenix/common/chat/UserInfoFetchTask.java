/*
 * Fetches one user's info off the UI thread, filling the given user object, then posts the outcome
 * to the main thread.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;

// 后台拉取用户信息
class UserInfoFetchTask implements Runnable {
    MQTTChatUser user;

    public UserInfoFetchTask(MQTTChatUser user) {
        this.user = user;
    }

    @Override
    public void run() {
        // The result flag travels to the callback task, which skips the listener when it is false.
        boolean synced = User.getUserInfo(this.user, true);
        new Handler(Looper.getMainLooper()).post(new UserInfoCallbackTask(this, synced));
    }
}
