/*
 * Presses back on the activity that hosts the swipe layout; the layout's context must be an
 * Activity, or the cast throws ClassCastException.
 */
package com.gardenix.framework;

import android.app.Activity;

class PageLayoutBackRunnable implements Runnable {
		final PageLayoutSwipeLayout swipeLayout;
		
		PageLayoutBackRunnable(PageLayoutSwipeLayout swipeLayout) {
			this.swipeLayout = swipeLayout;
		}
		@Override
		public void run() {
			Activity activity = (Activity) swipeLayout.getContext();
			activity.onBackPressed();
		}
}
