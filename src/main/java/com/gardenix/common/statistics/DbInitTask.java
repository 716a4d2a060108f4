package com.gardenix.common.statistics;

import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the statistics database and makes its tables: dyn_count holds the queued events (event id,
 * mode line, time) and use_count the run counter.
 */
class DbInitTask implements Runnable {
	static final String DB_NAME = "tongji_count.db";
	final CountCoreV2 owner;

	DbInitTask(CountCoreV2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			open(owner);
		}
	}

	/** Opens the database once; the caller holds owner.lock. False when it cannot be opened. */
	static boolean open(CountCoreV2 owner) {
		if (owner.database != null) {
			return true;
		}
		if (owner.context == null) {
			return false;
		}
		try {
			SQLiteDatabase db = owner.context.openOrCreateDatabase(DB_NAME, 0, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + owner.dynTable + "(" + owner.idColumn + " TEXT, "
					+ owner.modeColumn + " TEXT, " + owner.timeColumn + " TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + owner.useCountTable + "(" + owner.numColumn + " INTEGER)");
			owner.database = db;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
