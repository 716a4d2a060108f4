/*
 * Dialog button handler whose only effect is to dismiss the dialog it was clicked in.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final ClearMemarySettingPage page;
	
	DialogDismissListener(ClearMemarySettingPage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}

}
