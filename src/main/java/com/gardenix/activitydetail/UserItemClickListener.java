/*
 * Opens a new detail popup for each tapped cell, bound to users at the tapped position, which
 * matches because UserListAdapter builds cell N from users.get(N).
 */
package com.gardenix.activitydetail;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.yyseller.Main;

class UserItemClickListener implements AdapterView.OnItemClickListener{
	final AttendDetailView outer;

	UserItemClickListener(AttendDetailView attendDetailView) {
		outer = attendDetailView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserDetailPage detailPage = new UserDetailPage(outer, outer.page.context);
		detailPage.bindUserInfo(outer.users.get(position));
		Main.getInstance().popupPage(detailPage);
	}
}
