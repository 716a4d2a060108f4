/*
 * Fetches the attendee list for the page's goods and stage IDs into page.attendInfo. It then posts
 * ShowAttendUsersTask to the page's handler to display the result.
 */
package com.gardenix.activitydetail;

class LoadAttendUsersTask implements Runnable {
	final ActAttendDetailPage page;
	LoadAttendUsersTask(ActAttendDetailPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.attendInfo = ActAttendDetailPage.getACTAttendUserList(page.goodsId, page.stageId, 0);
		page.handler.post(new ShowAttendUsersTask(this));
	}
}
