/*
 * Delivers a downloaded avatar's local path to UserInfoLoader's listener on the main thread, keyed
 * by the user id.
 */
package com.gardenix.common.chat;

// 在主线程回调本地头像路径
class UserIconCallbackTask implements Runnable {
    final UserIconDownloadTask downloadTask;
    private final String iconPath;

    UserIconCallbackTask(UserIconDownloadTask task, String iconPath) {
        this.downloadTask = task;
        this.iconPath = iconPath;
    }

    @Override
    public void run() {
        // If no listener is registered, the result is dropped.
        if (UserInfoLoader.netAccessListener != null) {
            UserInfoLoader.netAccessListener.onGetLocalIcon(this.downloadTask.user.id, this.iconPath);
        }
    }
}
