package com.gardenix.common.chat;

/**
 * Delivers the thumbnail result on the main thread; the bitmap may be null.
 */
class ThumbLoadFinishTask implements Runnable {
	final ThumbLoadTask task;
	
	ThumbLoadFinishTask(ThumbLoadTask aThis) {
		task = aThis;
	}

	@Override
	public void run() {
		task.request.listener.onLoadFinish(task.request.msg, task.bitmap);
	}
}
