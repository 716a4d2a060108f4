/*
 * Runnable posted to the main thread once a load task ends; it passes the task's resource to the
 * listener's onFinish when a listener is set.
 */
package com.gardenix.common.gifview;

class FinishNotifier implements Runnable {
	final GifLoadTask task;

	FinishNotifier(GifLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onFinish(task.resource);
		}
	}
}
