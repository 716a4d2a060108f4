/*
 * Adapts the view's shared users list to the grid; count and items are read live from users, and
 * each cell is a SignUpUserView bound to its user.
 */
package com.gardenix.activitydetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class UserListAdapter extends BaseAdapter {
	
	UserListAdapter(AttendDetailView attendDetailView) {
		outer = attendDetailView;
	}

	final AttendDetailView outer;
	@Override
	public int getCount() {
		return outer.users.size();
	}

	@Override
	public Object getItem(int position) {
		return outer.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled view is cast and reused; every call rebinds it, so no earlier user's data
	 * remains.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SignUpUserView userView ;
		if(convertView != null)
			userView = (SignUpUserView)convertView;
		else
			userView = new SignUpUserView(outer, outer.getContext());
		
		userView.bindUser(outer.users.get(position));
		
		return userView;
	}

}
