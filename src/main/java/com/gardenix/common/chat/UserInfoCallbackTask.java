/*
 * Reports a fetched user on the main thread to UserInfoLoader's listener, and only when the fetch
 * said it succeeded.
 */
package com.gardenix.common.chat;

// 在主线程回调用户信息
class UserInfoCallbackTask implements Runnable {
    final UserInfoFetchTask fetchTask;
    private final boolean userInfoFound;

    UserInfoCallbackTask(UserInfoFetchTask task, boolean found) {
        this.fetchTask = task;
        this.userInfoFound = found;
    }

    @Override
    public void run() {
        // A failed fetch, or the absence of a listener, means no callback is made.
        if (UserInfoLoader.netAccessListener != null && this.userInfoFound) {
            UserInfoLoader.netAccessListener.onGetUserInfo(this.fetchTask.user);
        }
    }
}
