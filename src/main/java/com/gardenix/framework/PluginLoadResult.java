package com.gardenix.framework;

import android.view.View;

class PluginLoadResult {
	
	final PluginActivity activity;
	
	PluginLoadResult(PluginActivity activity) {
		this.activity = activity;
	}

	public View view;

	public Throwable error;

}
