/*
 * Relays download finish and progress events to whatever listener the DownloadHelper holds when
 * each event arrives. While that field is null, events are dropped.
 */
package com.gardenix.common.photopicker;

class DownloadListenerForwarder implements DownloadHelper.OnDownloadListener {
	DownloadListenerForwarder(DownloadHelper helper) {
        this.helper = helper;
    }
    final DownloadHelper helper;

public void onFinish(String url) {
        if(this.helper.downloadListener != null) {
			this.helper.downloadListener.onFinish(url);
		}
    }

public void onProgress(String url, int progress, int total) {
        if(this.helper.downloadListener != null) {
            this.helper.downloadListener.onProgress(url, progress, total);
        }
        

    }
}
