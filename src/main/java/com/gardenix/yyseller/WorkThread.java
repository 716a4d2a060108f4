/*
 * Static work queue fed by postWork for one-shot tasks and addWork for repeating ones; adding an
 * item while running is false starts a thread that runs WorkThreadLoop, and all access to works
 * and running happens under the works lock.
 */
package com.gardenix.yyseller;

import java.util.ArrayList;

public class WorkThread {
	public static final int TYPE_RUNONCE = 1;
	public static final int TYPE_CYCLE = 2;
	
	static ArrayList<WorkTask> works = new ArrayList<>();
	static boolean running = false;

	private static void addWorkItem(WorkTask workTask) {
		synchronized (works) {
			for (int i = 0, count = works.size(); i < count; i++) {
				// Tasks are matched by identity: adding a Runnable that is already queued, under
				// either type, is ignored, so the first entry and its interval stay.
				if (works.get(i).task == workTask.task) {
					return;
				}
			}
			works.add(workTask);
		
			if (!running) {
				running = true;
				Thread thread = new Thread(worker);
				thread.start();
			}
		}
	}
	
	public static void addWork(Runnable work, int interval) {
		WorkTask workTask = new WorkTask();
		workTask.interval = interval;
		workTask.task = work;
		workTask.type = TYPE_CYCLE;
		addWorkItem(workTask);
	}
	
	public static void removeWork(Runnable work) {
		WorkTask workTask;
		synchronized (works) {
			for (int i = 0, count = works.size(); i < count; i++) {
				workTask = works.get(i);
				if (workTask.task == work) {
					works.remove(i);
					// Stepping i and count back keeps the scan on the element that has shifted
					// into slot i, so every entry for the Runnable is removed.
					i--;
					count--;
				}
			}
		}
	}
	
	public static void removeAllWork() {
		synchronized (works) {
			works.clear();
		}
	}
	
	public static void postWork(Runnable work) {
		WorkTask workTask = new WorkTask();
		workTask.task = work;
		workTask.type = TYPE_RUNONCE;
		addWorkItem(workTask);
	}

	private static Runnable worker = new WorkThreadLoop();
}
