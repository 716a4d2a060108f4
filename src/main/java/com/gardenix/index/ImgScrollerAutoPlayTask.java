/*
 * One auto-play step: it advances the scroller, then reschedules owner.autoPlayRunnable after
 * owner.interval milliseconds while playing is set and closed is not.
 */
package com.gardenix.index;

class ImgScrollerAutoPlayTask implements Runnable {
	final ImgScroller owner;

	ImgScrollerAutoPlayTask(ImgScroller owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.next();
		if (owner.playing && !owner.closed) {
			owner.handler.postDelayed(owner.autoPlayRunnable, owner.interval);
		}
	}
}
