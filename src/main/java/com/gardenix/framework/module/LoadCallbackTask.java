/*
 * Main-thread callback that passes the listener whether the jar is now cached, which counts as
 * success whatever path loaded it; a null listener is skipped.
 */
package com.gardenix.framework.module;

class LoadCallbackTask implements Runnable {
	final JarLoadTask task;
	private final ModuleLoader.OnDownloadListener listener;
	private final ModuleLoader.JarInfo info;
	
	LoadCallbackTask(JarLoadTask task, ModuleLoader.OnDownloadListener l, ModuleLoader.JarInfo info) {
		this.task = task;
		this.listener = l;
		this.info = info;
	}
	
	public void run() {
		if (listener != null) {
			listener.onFinish(task.loader.isJarCached(info));
		}
	}
	
}
