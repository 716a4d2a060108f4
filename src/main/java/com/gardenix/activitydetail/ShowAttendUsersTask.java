/*
 * Shows the loaded attendee list, or a status tip in its place.
 */
package com.gardenix.activitydetail;

class ShowAttendUsersTask implements Runnable {
	final LoadAttendUsersTask loadTask;
	ShowAttendUsersTask(LoadAttendUsersTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public void run() {
		// A null result shows the access-failure tip, and a missing or empty list shows the
		// no-content tip. Only a non-empty list hides the tips and fills the tabs.
		if (loadTask.page.attendInfo != null) {
			if (loadTask.page.attendInfo.mPartAttend != null) {
				if (loadTask.page.attendInfo.mPartAttend.size() != 0) {
					loadTask.page.statusTips.hide();
					loadTask.page.setTabInfo(loadTask.page.attendInfo);
				} else {
					loadTask.page.statusTips.showNoContent("暂无内容");
				}
			} else {
				loadTask.page.statusTips.showNoContent("暂无内容");
			}
		} else {
			loadTask.page.statusTips.showAccessFail();
		}
	}
}
