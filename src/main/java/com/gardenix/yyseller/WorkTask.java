/*
 * Scheduled job for WorkThreadLoop: type 1 runs once, type 2 every interval ms.
 */
package com.gardenix.yyseller;

class WorkTask {
	public Runnable task;
	public int type;
	public int interval;
	public int elapsed = 0;
}
