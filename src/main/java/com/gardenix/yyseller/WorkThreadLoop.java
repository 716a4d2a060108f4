/*
 * Worker loop over the shared WorkThread.works list: each pass picks due tasks under the list's
 * lock, runs them outside it, then drops finished one-shot tasks and ages repeating ones; an empty
 * list ends it and clears WorkThread.running.
 */
package com.gardenix.yyseller;

import java.util.ArrayList;

class WorkThreadLoop implements Runnable {

	@Override
	public void run() {
		ArrayList<WorkTask> run_works = new ArrayList<WorkTask>();
		while (true) {
			run_works.clear();
			long startTime = System.currentTimeMillis();
			synchronized (WorkThread.works) {
				int len = WorkThread.works.size();
				if (len == 0) {
					WorkThread.running = false;
					break;
				}

				for (int i = 0; i < len; i++) {
					WorkTask work = WorkThread.works.get(i);
					switch (work.type) {
					case 1: // one-shot task
						run_works.add(work);
						break;

					case 2: // repeating task
						if (work.elapsed >= work.interval) {
							work.elapsed = 0;
							run_works.add(work);
						}
						break;
					default:
						break;
					}
				}
			}

			// Tasks run without the lock, so other threads can add work meanwhile.
			for (int i = 0; i < run_works.size(); i++) {
				WorkTask work = run_works.get(i);
				if (work.task != null)
					work.task.run();
			}

			long elapsed = System.currentTimeMillis() - startTime;

			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}
			// The 1 ms sleep is counted explicitly; e.g. a 4 ms pass adds 5 to every repeating
			// task's elapsed.
			elapsed += 1;

			synchronized (WorkThread.works) {
				for (int i = 0; i < WorkThread.works.size(); i++) {
					WorkTask work = WorkThread.works.get(i);
					switch (work.type) {
					case 1:
						// contains compares by reference, so only one-shot tasks that just ran are
						// removed; ones added during this pass wait for the next.
						if (run_works.contains(work)) {
							WorkThread.works.remove(work);
							i--;
						}
						break;
					case 2:
						work.elapsed += elapsed;
						break;
					default:
						break;
					}
				}
			}

		}
	}

}
