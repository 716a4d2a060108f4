package com.gardenix.common.statistics;

import android.content.ContentValues;

/**
 * Queues a click event: the event id and the time text the caller gives.
 */
class InsertCountTask implements Runnable {
	final CountCoreV2 owner;
	private final String eventId;
	private final String time;

	InsertCountTask(CountCoreV2 owner, String eventId, String time) {
		this.owner = owner;
		this.eventId = eventId;
		this.time = time;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			if (!DbInitTask.open(owner)) {
				return;
			}
			ContentValues cv = new ContentValues();
			cv.put(owner.idColumn, eventId);
			cv.put(owner.timeColumn, time);
			owner.database.insert(owner.dynTable, null, cv);
		}
	}
}
