package com.gardenix.common.position;

// Stops waiting for the first location after about ten seconds of successful sleeps.
class TimeoutThread extends Thread{
	final SearchPositionPage page;
	
	TimeoutThread(SearchPositionPage page){
		super();
		this.page = page;
	}
	
	@Override
	public void run()
	{
		int i = 0;
		// Polls every 100 ms, and after 100 completed sleeps (10000 ms) sets the flag itself. An
		// interrupted sleep adds nothing to the count, so interrupts lengthen the wait.
		while (!page.isMapLoaded) {
			if (i < 10000) {
				try {
					Thread.sleep(100);
					i+=100;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				page.isMapLoaded = true;
				return;
			}
		}
	}
}
