/*
 * Dialog click callback that finishes the given PluginActivity, whichever button was pressed.
 */
package com.gardenix.framework;

import android.content.DialogInterface;

class PluginActivityFinishClickListener implements DialogInterface.OnClickListener {
	final PluginActivity activity;
	
	PluginActivityFinishClickListener(PluginActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}
}
