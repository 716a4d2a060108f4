/*
 * Runnable that runs the back handling of the activity that owns the given swipe layout.
 */
package com.gardenix.framework;

class PageActivityBackRunnable implements Runnable {
		final PageActivitySwipeLayout swipeLayout;
		
		PageActivityBackRunnable(PageActivitySwipeLayout swipeLayout) {
			this.swipeLayout = swipeLayout;
		}
		@Override
		public void run() {
			swipeLayout.activity.onBackPressed();
		}
}
