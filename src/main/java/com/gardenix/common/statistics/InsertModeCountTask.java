package com.gardenix.common.statistics;

import android.content.ContentValues;

/**
 * Queues a page-visit line (pid=..&mid=..), which is sent as it is, with the id and time given.
 */
class InsertModeCountTask implements Runnable {
	final CountCoreV2 owner;
	private final String eventId;
	private final String mode;
	private final String time;

	InsertModeCountTask(CountCoreV2 owner, String eventId, String mode, String time) {
		this.owner = owner;
		this.eventId = eventId;
		this.mode = mode;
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
			cv.put(owner.modeColumn, mode);
			cv.put(owner.timeColumn, time);
			owner.database.insert(owner.dynTable, null, cv);
		}
	}
}
