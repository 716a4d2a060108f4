/*
 * Closes the dialog whose button was pressed, whichever button that was; the page uses it for the
 * alert shown when a city is not in the list.
 */
package com.gardenix.v100.locationpage;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final LocationPage page;

	DialogDismissListener(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
