/*
 * Runs on the group view's handler to give one thumbnail, with its group and slot index, to
 * updateThumb. The bitmap is dropped if the view was stopped in the meantime.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class GroupThumbPostTask implements Runnable {
	GroupThumbPostTask(GroupThumbLoadTask task, GroupItemView.GroupInfo group, Bitmap bitmap, int index) {
		this.task = task;
		this.group = group;
		this.bitmap = bitmap;
		this.index = index;
	}

	final GroupThumbLoadTask task;
	private final GroupItemView.GroupInfo group;
	private final Bitmap bitmap;
	private final int index;

	public void run() {
		if(!this.task.groupView.stopped) {
			this.task.groupView.updateThumb(this.group, this.bitmap, this.index);
		}

	}
}
