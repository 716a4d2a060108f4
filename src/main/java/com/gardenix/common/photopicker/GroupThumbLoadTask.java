/*
 * A background loop that gives every group its four thumbnails. Under the thumbStates lock it
 * exits once no state is unloaded, and otherwise advances cycleIndex round-robin to the next
 * state. An unloaded state is marked loaded, then its slots are filled outside the lock, each
 * posted through GroupThumbPostTask with a 10 ms pause. On exit it clears thumbTaskRunning and
 * refreshes the view.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class GroupThumbLoadTask implements Runnable {
	GroupThumbLoadTask(GroupItemView groupView) {
		this.groupView = groupView;
	}

	final GroupItemView groupView;

	// Cycles through the groups, loading each one's thumbnails, until all are loaded or the view stops.
	public void run() {
		int i, j;
		this.groupView.running = false;

		do {
			GroupThumbState state;
			synchronized(this.groupView.thumbStates) {
				boolean loadedAll = true;
				i = this.groupView.thumbStates.size();

				for(j = 0; j < i; ++j) {
					if(!this.groupView.thumbStates.get(j).loaded) {
						loadedAll = false;
						break;
					}
				}

				if(loadedAll) {
					break;
				}

				// The all-loaded check comes first, so an empty list exits before this modulo by
				// zero.
				this.groupView.cycleIndex = (this.groupView.cycleIndex + 1) % this.groupView.thumbStates.size();
				state = this.groupView.thumbStates.get(this.groupView.cycleIndex);
			}

			if(!state.loaded) {
				state.loaded = true;
				GroupItemView.GroupInfo info = state.info;
				if(info != null && info.imgs.size() > 0) {
					int idx = 0;
					int typeLen = info.imgs.size();

					for(i = 0; i < state.thumbnails.length; ++i) {
						// Slots wrap over the group's images. With 2 images, slots 0 to 3 get
						// images 0, 1, 0 and 1.
						ImageInfo img = info.imgs.get(idx % typeLen);
						++idx;
						// bytesMissing ends up describing only the last image handled.
						if(img.bytes == null) {
							this.groupView.bytesMissing = true;
						} else {
							this.groupView.bytesMissing = false;
						}

						state.thumbnails[i] = ImageStore.getThumbnail(this.groupView.getContext(), img);
						Bitmap bm = state.thumbnails[i];
						this.groupView.handler.post(new GroupThumbPostTask(this, info, bm, i));

						try {
							Thread.sleep(10L);
						} catch(InterruptedException e) {
							;
						}
					}
				}
			}
		} while(!this.groupView.stopped);

		this.groupView.thumbTaskRunning = false;
		this.groupView.refresh();
	}
}
