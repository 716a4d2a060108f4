/*
 * A background loop that feeds group thumbnails to the view. Each pass scans thumbStates under
 * their lock for the first unloaded state whose first image already has bytes, and exits if there
 * is none. Otherwise it marks that state loaded and, outside the lock, decodes up to four
 * thumbnails, posting each through GroupFirstThumbPostTask. On exit it clears
 * firstThumbTaskRunning and refreshes the view.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class GroupFirstThumbLoadTask implements Runnable {
	GroupFirstThumbLoadTask(GroupItemView groupView) {
		this.groupView = groupView;
	}

	final GroupItemView groupView;

	// Loads thumbnails of the groups whose first image already has cached bytes.
	public void run() {
		GroupThumbState state = null;
		this.groupView.running = false;

		do {
			int i;
			GroupItemView.GroupInfo groupInfo;
			ImageInfo img;
			synchronized(this.groupView.thumbStates) {
				boolean loadedAll = true;
				int j = this.groupView.thumbStates.size();

				for(i = 0; i < j; ++i) {
					state = this.groupView.thumbStates.get(i);
					if(state.info != null && state.info.imgs.size() > 0) {
						img = state.info.imgs.get(0);
					} else {
						img = null;
					}

					// States whose first image has no bytes yet stay unloaded here, for a later
					// pass such as GroupThumbLoadTask's.
					if(!state.loaded && img != null && img.bytes != null) {
						loadedAll = false;
						break;
					}
				}

				if(loadedAll) {
					break;
				}
			}

			if(state == null) {
				break;
			}

			if(!state.loaded) {
				// The state is marked loaded before decoding, so a later scan doesn't pick the
				// same group again.
				state.loaded = true;
				groupInfo = state.info;

				for(i = 0; i < state.thumbnails.length && i < groupInfo.imgs.size(); ++i) {
					img = groupInfo.imgs.get(i);
					state.thumbnails[i] = ImageStore.getThumbnail(this.groupView.getContext(), img);
					Bitmap bm = state.thumbnails[i];
					this.groupView.handler.post(new GroupFirstThumbPostTask(this, groupInfo, bm, i));

					try {
						Thread.sleep(10L);
					} catch(InterruptedException e) {
						;
					}
				}
			}
		} while(!this.groupView.stopped);

		this.groupView.firstThumbTaskRunning = false;
		this.groupView.refresh();
	}
}
