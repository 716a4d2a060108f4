/*
 * Drives banner rotation from a background thread that the constructor starts. Every 5000 ms it
 * calls the item's switch listener, until stop() sets the flag.
 */
package com.gardenix.index;

class BannerAutoScroller implements Runnable {

	final BannerItemView bannerItem;
	boolean stopped;

	public BannerAutoScroller(BannerItemView bannerItem) {
		this.bannerItem = bannerItem;
		new Thread(this).start();
	}

	private void scrollLoop() {
		while (!stopped) {
			waitInterval();
			// trigger the banner switch
			if (bannerItem.switchListener != null && !stopped) {
				bannerItem.switchListener.OnSwith();
			}
		}
	}

	private void waitInterval() {
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		scrollLoop();
	}

}
