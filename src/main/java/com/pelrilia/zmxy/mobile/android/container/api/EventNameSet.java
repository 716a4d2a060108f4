/*
 * Collects event names in a HashSet, so a name added twice is kept once and iteration order is not
 * fixed.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EventNameSet {
	private Set names;
	
	public EventNameSet() {
		names = new HashSet();
	}

	public Iterator namesIterator() {
		return names.iterator();
	}

	public void addName(String name) {
		names.add(name);
	}
}
