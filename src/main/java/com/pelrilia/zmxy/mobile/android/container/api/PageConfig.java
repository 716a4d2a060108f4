/*
 * Carries the Bundle and BusyListener list for a page about to start; addListener ignores null and
 * repeated listeners, and getListeners returns the live list itself.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PageConfig {
	private List listeners;
	private Bundle bundle;
	
	public PageConfig() {
		this.listeners = new ArrayList();
	}
	
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	
	public void addListener(BusyListener bl) {
		if (bl != null && !listeners.contains(bl)) {
			listeners.add(bl);
		}
	}
	
	public List getListeners() {
		return listeners;
	}
}
