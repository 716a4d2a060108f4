/*
 * Runs GifLoadTasks on a lazily created fixed thread pool and keeps a list of tasks that have been
 * submitted but not yet started. The resource form of loadGif returns the GifResource at once, and
 * that resource fills in as decoding proceeds. Listeners hear onFirstFrame and onFinish on the
 * main thread through mainHandler. stop cancels a task that is still queued; stopAll shuts the
 * pool down and empties the list.
 */
package com.gardenix.common.gifview;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GifLoader {
	private ExecutorService executor = null;
	/**
	 * Guarded by synchronizing on the list itself; each task removes itself here when it starts
	 * running.
	 */
	ArrayList tasks = new ArrayList();
	/**
	 * Bound to the main looper, so the tasks' listener callbacks run on the UI thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Read only when the resource form of loadGif creates the pool, so setThreadNumber affects
	 * only a pool created later; the file form always uses 2.
	 */
	private int threadNumber = 2;
	
	public interface GifLoaderListener {
		public void onFirstFrame(GifResource resource);
		public void onFinish(GifResource resource);
	}
	
	/**
	 * Returns a new list holding the resources of the tasks that have not started yet.
	 */
	public ArrayList getLoadingQueue() {
		ArrayList queue = new ArrayList();
		synchronized (tasks) {
			for (GifLoadTask task : (ArrayList<GifLoadTask>) tasks) {
				queue.add(task.getResource());
			}
		}
		return queue;
	}
	
	public GifResource loadGif(Resources resources, int resId, int cacheFormat, GifLoaderListener listener) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadNumber);
		}
		
		GifLoadTask task = new GifLoadTask(this, resources, resId, cacheFormat, listener);
		synchronized (tasks) {
			tasks.add(task);
		}
		executor.submit(task);
		return task.getResource();
	}
	
	public void loadGif(String file, int cacheFormat, GifLoaderListener listener) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}
		
		GifLoadTask task = new GifLoadTask(this, file, cacheFormat, listener);
		synchronized (tasks) {
			tasks.add(task);
		}
		executor.submit(task);
	}
	
	/**
	 * Values below 1 are raised to 1; for example, 0 becomes 1.
	 */
	public void setThreadNumber(int number) {
		threadNumber = number;
		
		if (threadNumber < 1) {
			threadNumber = 1;
		}
	}
	
	/**
	 * Matches by reference and cancels only the first pending task that holds this resource; a
	 * task that is already running has left the list and runs on.
	 */
	public void stop(GifResource resource) {
		synchronized (tasks) {
			for (GifLoadTask task : (ArrayList<GifLoadTask>) tasks) {
				if (task.getResource() == resource) {
					task.cancel();
					break;
				}
			}
		}
	}
	
	public void stopAll() {
		if (executor != null) {
			// Nulling the field makes the next loadGif build a fresh pool.
			executor.shutdown();
			executor.shutdownNow();
			executor = null;
		}
		synchronized (tasks) {
			tasks.clear();
		}
	}
}
