/*
 * Receives visibility changes of the status tip; onVisibleChanged ignores them and leaves the view
 * untouched.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class AttendVisibleChangeListener implements OnVisibleChangeListener{

	final AttendDetailView outer;
	
	AttendVisibleChangeListener(AttendDetailView attendDetailView) {
		outer = attendDetailView;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		
	}
	
}
