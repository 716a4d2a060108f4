/*
 * Makes sure a module jar is loaded, either by waiting on a load already in progress or by
 * downloading it, then reports back on the main thread.
 */
package com.gardenix.framework.module;

import android.os.Handler;
import android.os.Looper;

class JarLoadTask implements Runnable {
	final ModuleLoader loader;
	private final ModuleLoader.JarInfo info;
	private final ModuleLoader.OnDownloadListener listener;
	
	JarLoadTask(ModuleLoader loader, ModuleLoader.JarInfo info, ModuleLoader.OnDownloadListener l) {
		this.loader = loader;
		this.info = info;
		this.listener = l;
	}
	
	public void run() {
		if (info.isLoading) {
			int total = 0;
			boolean isTimeout = false;
			// Polls every 10 ms and counts sleep time only, so it gives up after the 6001st sleep
			// (60010 > 60000), about a minute.
			do {
				if (info.isLoading == false) {
					break;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				total += 10;
				isTimeout = (total > 60000); // loading timeout.
			} while (!isTimeout);
		} else {
			loader.downloadJar(info);
		}
		// Posted in every case, including timeout, so the listener always runs on the UI thread.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new LoadCallbackTask(this, listener, info));
	}
	
}
