/*
 * Posted to the main looper by GroupListLoadTask. It always dismisses the loading dialog, and only
 * when the view isn't stopped and the result isn't null does it swap in the new groups, reset
 * firstVisible to 0 and notify the adapter.
 */
package com.gardenix.common.photopicker;

import java.util.ArrayList;

class GroupListLoadResultTask implements Runnable {
	GroupListLoadResultTask(GroupListLoadTask task, ArrayList groups) {
		this.task = task;
		this.groups = groups;
	}

	final GroupListLoadTask task;
	private final ArrayList groups;

	public void run() {
		if(this.task.groupView.loadingDialog != null) {
			this.task.groupView.loadingDialog.dismiss();
			this.task.groupView.loadingDialog = null;
		}

		if(!this.task.groupView.stopped) {
			if(this.groups != null) {
				this.task.groupView.groupInfos = this.groups;
				this.task.groupView.firstVisible = 0;
				this.task.groupView.adapter.notifyDataSetChanged();
				return;
			}
		}

	}
}
