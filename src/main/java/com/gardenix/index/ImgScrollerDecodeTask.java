/*
 * Drains owner.loadQueue on a worker thread. Each request's local file is decoded with
 * ImageUtils.decodeFile, and the bitmap is posted to the main looper as an ImgScrollerBitmapTask.
 */
package com.gardenix.index;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.utils.ImageUtils;

class ImgScrollerDecodeTask implements Runnable {
	final ImgScroller owner;

	ImgScrollerDecodeTask(ImgScroller owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.loadQueue.size() > 0) {
			ImgScrollerDecodeRequest request;
			synchronized (owner.loadQueue) {
				request = (ImgScrollerDecodeRequest) owner.loadQueue.get(0);
				owner.loadQueue.remove(0);
			}

			if (request == null)
				continue;
			// A request whose item has no localPath is discarded without any callback.
			if (request.item.localPath != null) {
				Bitmap bitmap = ImageUtils.decodeFile(request.item.localPath,
						owner.imageWidth, false);
				new Handler(Looper.getMainLooper()).post(new ImgScrollerBitmapTask(this, bitmap, request.item, request.index));
			}
			if (owner.closed)
				break;
		}

		// Cleared once the queue is empty or the scroller has closed.
		owner.loaderRunning = false;
	}
}
