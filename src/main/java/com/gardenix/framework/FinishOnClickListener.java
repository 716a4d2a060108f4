/*
 * Dialog click callback that finishes the activity of the given install listener, whichever button
 * was pressed.
 */
package com.gardenix.framework;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final PluginActivityInstallListener installListener;
	
	FinishOnClickListener(PluginActivityInstallListener installListener) {
		this.installListener = installListener;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		installListener.activity.finish();
	}
}
