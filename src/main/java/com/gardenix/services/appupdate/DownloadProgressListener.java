/*
 * Receives progress callbacks for one AppUpdateDownloadTask and turns them into whole percentages,
 * reporting only when the percentage changes. The task's notifyType decides where each report
 * goes: the service notification, and in some modes also a setProgress call to the client.
 */
package com.gardenix.services.appupdate;

import android.os.Bundle;

import com.gardenix.utils.dn.DnReq;

class DownloadProgressListener implements DnReq.OnDnListener {
    final AppUpdateDownloadTask dt;

    DownloadProgressListener(AppUpdateDownloadTask task) {
        this.dt = task;
    }

    /**
     * Completion is handled in AppUpdateDownloadTask.run after dnFile returns, so this method does
     * nothing.
     */
    public void onFinish(String url, String file) {
    }

    public void onProgress(String url, int current, int total) {
        // The multiplication is done in long to avoid int overflow on large sizes. For 1500 of
        // 4000 bytes this gives 150000 / 4000 = 37.
        int progress = (int) (current * 100L / total);
        if(progress != this.dt.lastProgress) {
            this.dt.lastProgress = progress;
            // Modes 1 and 3 (mode 3 only when not on Wi-Fi) update only the notification. Modes 2
            // and 4 also send setProgress to the client. Mode 5, mode 6 and any other value report
            // nothing.
            switch(this.dt.notifyType) {
                case 1:
                    AppUpdateNotify.notifyProgress(this.dt.aus, progress);
                    return;
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putInt("progress", progress);
                    this.dt.aus.callClient("setProgress", bundle);
                    AppUpdateNotify.notifyProgress(this.dt.aus, progress);
                    return;
                case 3:
                    if(this.dt.updateWithWifi) {
                        return;
                    }

                    AppUpdateNotify.notifyProgress(this.dt.aus, progress);
                    return;
                case 4:
                    Bundle progressBundle = new Bundle();
                    progressBundle.putInt("progress", progress);
                    this.dt.aus.callClient("setProgress", progressBundle);
                    AppUpdateNotify.notifyProgress(this.dt.aus, progress);
                    return;
                case 5:
                default:
                    return;
            }
        }
    }
}
