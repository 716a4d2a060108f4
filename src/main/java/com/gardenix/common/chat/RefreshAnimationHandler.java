package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

/**
 * Shrinks the header (what 1) or footer (what 2) by one pixel per message and stops the scheduler
 * at zero height.
 */
class RefreshAnimationHandler extends Handler {
	final PullToRefreshListView view;
	RefreshAnimationHandler(final PullToRefreshListView pListView){
		view = pListView;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.headerView.getLayoutParams();
			// One pixel per tick, so the animation takes as many ticks as the starting height.
			// Ticks queued after the stop must not take the height below zero (-1 is MATCH_PARENT).
			if (lp.height > 0) lp.height--;
			view.headerView.setLayoutParams(lp);
			view.headerView.invalidate();
			if (lp.height <= 0) {
				view.scheduler.shutdownNow();
			}
			break;
			
		case 2:
			// The footer may be absent, and then the message is dropped.
			if (view.footerView != null) {
				android.widget.AbsListView.LayoutParams layoutParams = (android.widget.AbsListView.LayoutParams) view.footerView
						.getLayoutParams();
				if (layoutParams.height > 0) layoutParams.height--;
				view.footerView.setLayoutParams(layoutParams);
				view.footerView.invalidate();
				if (layoutParams.height <= 0) {
					view.scheduler.shutdownNow();
				}
			}
			break;
		}
	}
	
}
