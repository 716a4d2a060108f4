/*
 * Orders cache entries by modification time, ascending, so a sort puts the oldest file first, as
 * DnFile's trimming expects.
 */
package com.gardenix.utils.dn;

import java.util.Comparator;

class CacheFileComparator implements Comparator {
	final DnFile owner;

	CacheFileComparator(DnFile owner) {
		super();
		this.owner = owner;
	}

	public int compareTime(CacheEntry obj1, CacheEntry obj2) {
		// Compares explicitly instead of subtracting, so a large difference between two longs
		// cannot overflow an int.
		return obj1.lastModified == obj2.lastModified ? 0 : (obj1.lastModified > obj2.lastModified ? 1 : -1);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return this.compareTime((CacheEntry) o1, (CacheEntry) o2);
	}
}
