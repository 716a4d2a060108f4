package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.gardenix.yyseller.PLog;

/**
 * An LRU cache of bitmaps keyed by string id.
 */
public class MemoryCache {
	private static final String TAG = "MemoryCache";
	
	private volatile LruCache cache;
	
	private long limit = 1000000;

	public MemoryCache() {
		// The cache is capped at one eighth of the heap. sizeOf is overridden so that
		// this figure is measured in bytes of bitmap data.
		setLimit(Runtime.getRuntime().maxMemory() / 8);
	}

	public void setLimit(long new_limit) {
		if(cache!=null) {
			clear();
		}
		// A limit above Integer.MAX_VALUE overflows in the int cast. The log line below prints the
		// field limit, not new_limit.
		cache = new LruCache((int)new_limit) {
			@Override
			protected int sizeOf(Object key, Object value) {
				Bitmap bitmap = (Bitmap) value;
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		PLog.out(TAG, "MemoryCache will use up to " + limit / 1024. / 1024. + "MB");
	}

	public Bitmap get(String id) {
		if (id == null) return null;
		return (Bitmap) cache.get(id);
	}

	public void put(String id, Bitmap bitmap) {
		// Null ids or bitmaps are ignored, so get never finds an entry that was stored under null.
		if (id == null || bitmap == null) return;

		cache.put(id, bitmap);
	}

	public void clear() {
		cache.evictAll();
		System.gc();
		PLog.out(TAG, "Clean cache... ");
	}

	public void remove(String id) {
		if(id == null) return;
		if(cache.get(id)!=null) {
			cache.remove(id);
		}
	}
}
