/*
 * Downloads the scroller's images one at a time on a worker thread. It stops when no unclaimed
 * item is left, when the list is empty or null, or when the scroller closes.
 */
package com.gardenix.index;

class ImgScrollerLoadTask implements Runnable {
	final ImgScroller owner;

	ImgScrollerLoadTask(ImgScroller owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.images != null) {
			if (owner.images.size() == 0 || owner.closed)
				break;
							
			ImgScrollerImageItem currItem = null;
			int i;
			synchronized (owner.images) {
				i = -1;
				for (int j = 0; j < owner.images.size(); j++) {
					ImgScrollerImageItem item = (ImgScrollerImageItem) owner.images
							.get(j);
					if (!item.loading) {
						currItem = item;
						// Items are claimed under the images lock and never unmarked here, so each
						// item is visited only once.
						currItem.loading = true;
						i = j;
						break;
					}
				}
			}
			if (currItem == null)
				break;

			if (currItem.localPath == null) {
				if (currItem.url != null) {
					String local_path = owner.downloader
							.dnFile(currItem.url);
					if (local_path != null) {
						currItem.localPath = local_path;

						// only the current and the next image are decoded right away
						if (i == owner.currentIndex
								|| i == (owner.currentIndex + 1) % owner.images.size()) {
							// For example, with 4 images and currentIndex 3, items 3 and (3+1)%4 =
							// 0 are decoded right away.
							owner.loadImage(currItem, i);
						}
					}
				}
			}
		}

		owner.loadingBitmap = false;
	}
}
