/*
 * Dialog cancel callback that finishes the activity of the given install listener, for example
 * when the user dismisses the dialog with the back key.
 */
package com.gardenix.framework;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final PluginActivityInstallListener installListener;

	FinishOnCancelListener(PluginActivityInstallListener installListener) {
		this.installListener = installListener;
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		installListener.activity.finish();
	}
}
