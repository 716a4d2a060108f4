/*
 * On a worker thread, fetches the users from offset pageIndex * pageSize into the view's pageInfo,
 * then posts FetchResultTask to the handler for the UI work.
 */
package com.gardenix.activitydetail;

class FetchUsersTask implements Runnable {
	final AttendDetailView outer;
	final int pageIndex;

	FetchUsersTask(AttendDetailView attendDetailView, int pageIndex) {
		outer = attendDetailView;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		outer.pageInfo = ActAttendDetailPage.getACTAttendUserList(outer.page.goodsId, outer.actId, 
				pageIndex * ActAttendDetailPage.pageSize);
		outer.page.handler.post(new FetchResultTask(this));
	}
}
