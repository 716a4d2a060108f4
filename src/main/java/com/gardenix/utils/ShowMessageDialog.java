/*
 * Shows a modal alert with a fixed title, the given message and one button; being a Runnable, it
 * can be posted to the main thread, where dialogs must be shown.
 */
package com.gardenix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

class ShowMessageDialog implements Runnable {
	private final Context context;
	private final String message;

	ShowMessageDialog(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	public void run() {
		AlertDialog dialog = new AlertDialog.Builder(this.context).create();
		dialog.setTitle("提示");
		dialog.setMessage(this.message);
		// A null listener leaves the button with its default behaviour, which closes the dialog.
		dialog.setButton(-1, "确定", (DialogInterface.OnClickListener) null);
		dialog.show();
	}
}
