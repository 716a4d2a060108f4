/*
 * Tells the listener of a failed load, passing the path twice and a null bitmap.
 */
package com.gardenix.common.chat;

class ImageLoadFailTask implements Runnable {
	final ImageLoadTask parent;
	
	ImageLoadFailTask(ImageLoadTask aThis) {
		parent = aThis;
	}
	
	public void run() {
		parent.listener.onFinish(parent.path, parent.path, null);
	}
}
