/*
 * Downloads one user's avatar into the app's user icon cache folder off the UI thread, then hands
 * the resulting path to the main thread.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.photopicker.DownloadHelper;
import com.gardenix.utils.Utils;

// 后台下载用户头像到本地缓存
class UserIconDownloadTask implements Runnable {
    MQTTChatUser user;

    public UserIconDownloadTask(MQTTChatUser user) {
        this.user = user;
    }

    @Override
    public void run() {
        String localIconPath = new DownloadHelper(new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YYSeller/appdata/user/icon").toString()).downloadImageToCache(this.user.icon);
        // The result of the download, whatever it is, is posted to the main looper so the listener
        // runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new UserIconCallbackTask(this, localIconPath));
    }
}
