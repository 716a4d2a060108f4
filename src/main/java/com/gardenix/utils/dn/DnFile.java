/*
 * Downloads URLs to files in a cache directory and keeps that directory under a byte limit. Each
 * URL maps to one file name through buildCachePath, and isCached only checks whether that file
 * exists. Async requests become DnRequestTask jobs on pools created on first use: a threadCount
 * pool for downloads and a one-thread pool for cache hits. After a pooled download, recordAndTrim
 * adds the file to an oldest-first list of entries, scanning the directory once on first use. It
 * then deletes the oldest files while the total is over the limit.
 */
package com.gardenix.utils.dn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnFile {
	/**
	 * Must be set through setDefaultCachePath before the no-argument constructor (or DnImg's) is
	 * used, or that constructor throws.
	 */
	private static String defaultCachePath = null;
	private static int defaultCacheSize = 10444800;
	private static int defaultThreadCount = 3;
	private long totalCacheSize;
	private String cachePath;
	private int threadCount = 3;
	private boolean scanned = false;
	private ExecutorService threadPool = null;
	private ExecutorService singleThreadPool = null;
	/**
	 * Entries ordered oldest first; guarded by locking the list itself.
	 */
	private ArrayList cacheEntries = new ArrayList();
	/**
	 * Requests currently run by DnRequestTask, shared with it so that a second request for the
	 * same URL waits for the first; guarded by its own lock.
	 */
	ArrayList activeRequests = new ArrayList();
	private long maxCacheSize;

	public DnFile() {
		this.cachePath = defaultCachePath;
		this.maxCacheSize = (long) defaultCacheSize;
		this.threadCount = defaultThreadCount;
		if (this.cachePath == null) {
			throw new IllegalArgumentException("the default cache path can\'t be null");
		}
	}

	public DnFile(String cachePath, long maxImgCacheSize, int threadCount) {
		this.cachePath = cachePath;
		this.maxCacheSize = maxImgCacheSize;
		this.threadCount = threadCount;
	}

	// Scans the cache directory once and records its files, oldest first.
	private void loadExistingFiles() {
		// The flag is set before scanning, so the directory is read at most once per instance;
		// later files come in only through recordAndTrim.
		if (!this.scanned) {
			this.scanned = true;
			this.totalCacheSize = 0L;
			// listFiles returns null when the directory does not exist, which leaves the list
			// empty.
			File[] files = (new File(this.cachePath)).listFiles();
			int i;
			if (files != null && files.length > 0) {
				ArrayList entries = new ArrayList();

				for (i = 0; i < files.length; ++i) {
					CacheEntry entry = new CacheEntry(this);
					entry.path = files[i].getAbsolutePath();
					entry.lastModified = files[i].lastModified();
					entry.size = files[i].length();
					entries.add(entry);
					this.totalCacheSize += entry.size;
				}

				CacheEntry[] sorted = (CacheEntry[]) entries.toArray(new CacheEntry[entries.size()]);
				Arrays.sort(sorted, new CacheFileComparator(this));
				synchronized (this.cacheEntries) {
					for (i = 0; i < sorted.length; ++i) {
						this.cacheEntries.add(sorted[i]);
					}
				}
			}

		}
	}

	// Records a new cache file and deletes the oldest ones while the cache is over its limit.
	final void recordAndTrim(String path) {
		File f = new File(path);
		if (f.exists()) {
			this.loadExistingFiles();
			CacheEntry upRemove = new CacheEntry(this);
			upRemove.path = f.getAbsolutePath();
			upRemove.lastModified = f.lastModified();
			upRemove.size = f.length();
			synchronized (this.cacheEntries) {
				this.cacheEntries.add(upRemove);
			}

			this.totalCacheSize += upRemove.size;

			// Example: limit 100 bytes, entries of 40 and 50 (total 90); a new 30-byte file makes
			// 120, so the 40-byte head entry is removed and its file deleted, leaving 80, and the
			// loop stops.
			while (this.totalCacheSize > this.maxCacheSize) {
				synchronized (this.cacheEntries) {
					// With one entry left, the newest, the loop stops even if that file alone
					// exceeds the limit.
					if (this.cacheEntries.size() <= 1) {
						return;
					}

					upRemove = (CacheEntry) this.cacheEntries.remove(0);
					this.totalCacheSize -= upRemove.size;
				}

				// The file is deleted outside the lock, after its size has already been taken off
				// the total.
				if (upRemove != null && upRemove.path != null) {
					(new File(upRemove.path)).delete();
				}
			}
		}

	}

	public static void setDefaultCachePath(String defaultCachePath) {
		DnFile.defaultCachePath = defaultCachePath;
	}

	public static void setDefaultCacheSize(int defaultCacheSize) {
		DnFile.defaultCacheSize = defaultCacheSize;
	}

	/**
	 * Sets the number of download threads, not a pool.
	 */
	public static void setDefaultThreadPool(int defaultThreadCount) {
		DnFile.defaultThreadCount = defaultThreadCount;
	}

	protected String buildCachePath(String url) {
		String path = null;
		if (url == null) {
			path = null;
		} else {
			path = this.cachePath;
			File path_dir = new File(path);
			if (!path_dir.exists()) {
				path_dir.mkdirs();
			}

			int index = url.lastIndexOf(47);
			String name = null;
			name = index == -1 ? url : url.substring(index);

			name = name.replace("?", "");
			name = name.replace("&", "");
			name = name.replace("=", "");
			name = name.replace(".", "");
			name = name.replace(":", "");
			// The hash keeps apart URLs whose last segments clean up to the same text, unless
			// their hashes also match.
			name = name + url.hashCode();
			path = path + name + ".img";
		}
		return path;
	}

	public void clearCacheFile() {
		// Pools are stopped first, interrupting running tasks, before the files are deleted.
		this.stopAll();
		if (this.cachePath != null) {
			File[] files = (new File(this.cachePath)).listFiles();
			if (files != null && files.length > 0) {
				for (int loaded = 0; loaded < files.length; ++loaded) {
					files[loaded].delete();
				}
			}
		}

		// The directory is now empty, so scanned stays set and the running total starts again at zero.
		synchronized (this.cacheEntries) {
			this.cacheEntries.clear();
			this.totalCacheSize = 0L;
		}
	}

	/**
	 * Synchronous: returns the path if the file is cached; otherwise downloads on the calling
	 * thread and returns the path, or null if the download failed. Files fetched this way are not
	 * added to the trim list.
	 */
	public String dnFile(String url) {
		if (url != null) {
			String path = this.buildCachePath(url);
			return this.isCached(url) ? path : ((new DnReq(url, path)).dnFile() ? path : null);
		} else {
			return null;
		}
	}

	public void dnFile(String url, DnReq.OnDnListener listener) {
		this.dnFile(url, listener, true);
	}

	public void dnFile(String url, DnReq.OnDnListener listener, boolean useCache) {
		if (url == null) {
			// A null URL is reported at once on the calling thread, without using a pool.
			listener.onFinish(url, (String) null);
		} else {
			if (this.threadPool == null) {
				this.threadPool = Executors.newFixedThreadPool(this.threadCount);
			}

			if (this.singleThreadPool == null) {
				this.singleThreadPool = Executors.newFixedThreadPool(1);
			}

			String cachePath = this.buildCachePath(url);
			DnReq req = new DnReq(url, cachePath);
			req.setDnListener(listener);
			// Cache hits go to the one-thread pool, so they are not queued behind downloads; with
			// useCache false every request goes to the download pool and is fetched again.
			if (this.isCached(url) && useCache) {
				this.singleThreadPool.submit(new DnRequestTask(this, req, listener, useCache));
			} else {
				this.threadPool.submit(new DnRequestTask(this, req, listener, useCache));
			}

		}
	}

	/**
	 * Like dnFile(url), but DnReq reports progress and finish to the listener on this thread.
	 * Returns the path, or null if the download failed. When the file is already cached, the
	 * listener is not called.
	 */
	public String dnFileNoThread(String url, DnReq.OnDnListener listener) {
		String cachePath = this.buildCachePath(url);
		if (!this.isCached(url)) {
			DnReq req = new DnReq(url, cachePath);
			req.setDnListener(listener);
			if (!req.dnFile()) {
				cachePath = null;
			}
		}

		return cachePath;
	}

	public boolean isCached(String url) {
		String path = this.buildCachePath(url);
		File f = new File(path);
		return f.exists();
	}

	/**
	 * shutdownNow drops queued tasks and interrupts running ones, which DnReq checks between
	 * reads. Clearing the fields makes the next async dnFile create fresh pools.
	 */
	public void stopAll() {
		if (this.threadPool != null) {
			this.threadPool.shutdown();
			this.threadPool.shutdownNow();
			this.threadPool = null;
		}

		if (this.singleThreadPool != null) {
			this.singleThreadPool.shutdown();
			this.singleThreadPool.shutdownNow();
			this.singleThreadPool = null;
		}

	}


}
