package com.gardenix.common.statistics;

/**
 * Closes the statistics database; the queued events stay in it for the next start.
 */
class CloseDbTask implements Runnable {
	final CountCoreV2 owner;

	CloseDbTask(CountCoreV2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			if (owner.database != null) {
				owner.database.close();
				owner.database = null;
			}
		}
	}
}
