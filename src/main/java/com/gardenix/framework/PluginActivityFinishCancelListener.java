/*
 * Dialog cancel callback that finishes the given PluginActivity.
 */
package com.gardenix.framework;

import android.content.DialogInterface;

class PluginActivityFinishCancelListener implements DialogInterface.OnCancelListener {
	final PluginActivity activity;
	
	PluginActivityFinishCancelListener(PluginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface arg0) {
		activity.finish();
	}
}
