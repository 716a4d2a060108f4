/*
 * Delivers the path, twice, and the decoded bitmap, which is null if decoding failed, to the
 * listener.
 */
package com.gardenix.common.chat;

class ImageLoadSuccessTask implements Runnable {
	final ImageLoadTask parent;
	
	ImageLoadSuccessTask(ImageLoadTask aThis) {
		parent = aThis;
	}
	
	public void run() {
		parent.listener.onFinish(parent.path, parent.path, parent.bitmap);
	}
}
