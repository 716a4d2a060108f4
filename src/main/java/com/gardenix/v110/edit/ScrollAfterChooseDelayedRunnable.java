/*
 * Runs the later of the two scrolls to the bottom that PhotoChooseListener posts, 500 ms after
 * adding an image.
 */
package com.gardenix.v110.edit;

class ScrollAfterChooseDelayedRunnable implements Runnable {

	final PhotoChooseListener owner;
	
	ScrollAfterChooseDelayedRunnable(PhotoChooseListener photochooselistener) { owner = photochooselistener; }
	
	@Override
	public void run() {
		owner.view.scrollTo(0, owner.view.contentLayout.getHeight());
	}
}
