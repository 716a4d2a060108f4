/*
 * Downloads one update file on whatever thread runs it, then reports the outcome according to a
 * notify mode. run creates the target's parent directory and hands the URL and path to DnReq, with
 * a DownloadProgressListener that reads notifyType and lastProgress from this task. After the
 * download it picks completion or error notifications by notifyType, and for some modes it posts
 * an install to the main thread when no client is connected to the service. Every run ends by
 * sending onFinishDownload to the client and clearing the service's downloading flag.
 */
package com.gardenix.services.appupdate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.utils.dn.DnReq;

import java.io.File;

class AppUpdateDownloadTask implements Runnable {
    private String url = null;
    private String filePath = null;
    /**
     * Selects the notification behaviour in both run and DownloadProgressListener. The shown code
     * branches on 1 to 6, and other values get no notifications, only the final client call.
     */
    int notifyType = 0;
    boolean updateWithWifi = false;
    /**
     * Last whole percentage reported. It is shared with DownloadProgressListener so that each
     * percentage is announced once.
     */
    int lastProgress = 0;
    /**
     * Service that owns the download. This task and its helpers read its client connection and
     * write its downloading and installing flags.
     */
    final AppUpdateService aus;

    /**
     * Fields are first reset to their defaults and then assigned from the arguments, so only the
     * arguments decide the task's state.
     */
    public AppUpdateDownloadTask(AppUpdateService service, String filePath, String url, int notifyType, boolean updateWithWifi) {
        this.aus = service;
        this.url = null;
        this.filePath = null;
        this.notifyType = 0;
        this.updateWithWifi = false;
        this.lastProgress = 0;
        this.url = url;
        this.filePath = filePath;
        this.notifyType = notifyType;
        this.updateWithWifi = updateWithWifi;
    }

    /**
     * Posting to the main looper makes the install start on the main thread, whatever thread run
     * executes on. InstallPluginTask clears the notification and starts the plugin install.
     */
    private void postInstall(final String path) {
        (new Handler(Looper.getMainLooper())).post(new InstallPluginTask(this, path));
    }

    public void run() {
        String path;
        // Only a path that contains '/' gets its parent created: for "a/b/c.apk" this makes "a/b",
        // while a bare file name skips the step.
        int lastIndex = this.filePath.lastIndexOf('/');
        if (lastIndex != -1) {
            path = this.filePath.substring(0, lastIndex);
            (new File(path)).mkdirs();
        }

        DnReq req = new DnReq(this.url, this.filePath);
        req.setDnListener(new DownloadProgressListener(this));
        // Outcome of the download, which chooses between the success and failure switches below.
        boolean success = req.dnFile();
        if (success) {
            path = this.filePath;
            switch(this.notifyType) {
                case 1:
                case 2:
                    AppUpdateNotify.notifyComplete(aus, path);
                    break;
                case 3:
                    // In mode 3, a download started on Wi-Fi shows no completion notification.
                    if (!this.updateWithWifi) {
                        AppUpdateNotify.notifyComplete(this.aus);
                    }

                    // Modes 3 to 6 install directly only when no client is connected. With a
                    // client connected, only the onFinishDownload message below carries the file
                    // path.
                    if (!this.aus.isClientConnected()) {
                        this.postInstall(this.filePath);
                    }
                    break;
                case 4:
                    if (!this.aus.isClientConnected()) {
                        AppUpdateNotify.notifyComplete(this.aus);
                        this.postInstall(this.filePath);
                    } else {
                        // Mode 4 with a connected client removes the notification instead of
                        // posting completion.
                        AppUpdateNotify.clearNotify(this.aus);
                    }
                    break;
                case 5:
                case 6:
                    if (!this.aus.isClientConnected()) {
                        this.postInstall(this.filePath);
                    }
            }
        } else {
            switch(this.notifyType) {
                case 1:
                    AppUpdateNotify.notifyError(this.aus, "更新下载失败!");
                    break;
                case 2:
                    AppUpdateNotify.notifyError(this.aus, "更新下载失败!");
                    break;
                case 3:
                    if (!this.updateWithWifi) {
                        AppUpdateNotify.notifyError(this.aus, "更新下载失败!");
                    }
                    break;
                case 4:
                    AppUpdateNotify.notifyError(this.aus, "更新下载失败!");
            }
        }

        // Sent on both success and failure, after any notification or posted install, so the
        // client receives the outcome, the Wi-Fi flag and the file path.
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", success);
        bundle.putBoolean("updateWithWifi", this.updateWithWifi);
        bundle.putString("apkFile", this.filePath);
        this.aus.callClient("onFinishDownload", bundle);
        // Cleared last, after the client call, so the service reports downloading until the result
        // has been sent.
        this.aus.downloading = false;
    }
}
