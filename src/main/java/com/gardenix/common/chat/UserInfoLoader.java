/*
 * Runs user icon and user info fetches on a shared pool of three threads and keeps one static
 * NetAccessListener for results. Each request is only submitted, so the call returns at once and a
 * fourth concurrent request waits in the queue.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserInfoLoader {
    private static ExecutorService executor;
    /**
     * Only one listener is held, and adding a listener replaces the previous one.
     */
    static NetAccessListener netAccessListener;

    static {
        executor = Executors.newFixedThreadPool(3);
    }

    public static void addNetAccessListener(NetAccessListener listener) {
        netAccessListener = listener;
    }

    public static void getGetLocalIcon(MQTTChatUser user) {
        executor.submit(new UserIconDownloadTask(user));
    }

    public static void getUserInfo(MQTTChatUser user) {
        executor.submit(new UserInfoFetchTask(user));
    }

    public static void removeNetAccessListener(NetAccessListener listener) {
        // The slot is cleared only when the given listener is the current one, so removing an old
        // listener cannot drop a newer one.
        if (netAccessListener != null && netAccessListener == listener) {
            netAccessListener = null;
        }
    }

    public interface NetAccessListener {
        public abstract void onGetLocalIcon(String url, String path);

        public abstract void onGetUserInfo(MQTTChatUser user);
    }
}
