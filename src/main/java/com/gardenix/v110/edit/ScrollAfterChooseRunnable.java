/*
 * Runs the first scroll to the bottom that PhotoChooseListener posts, 100 ms after adding an
 * image.
 */
package com.gardenix.v110.edit;

class ScrollAfterChooseRunnable implements Runnable {
	final PhotoChooseListener owner;
	
	ScrollAfterChooseRunnable(PhotoChooseListener photochooselistener) { owner = photochooselistener; }	

	@Override
	public void run() {
		owner.view.scrollTo(0, owner.view.contentLayout.getHeight());
	}
}
