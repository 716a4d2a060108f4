package com.gardenix.common.statistics;

/**
 * Uploads the queued events (see CountCoreV2.sendOffline).
 */
class OfflineSendTask implements Runnable {
	final CountCoreV2 owner;

	OfflineSendTask(CountCoreV2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			DbInitTask.open(owner);
		}
		owner.sendOffline(null);
	}
}
