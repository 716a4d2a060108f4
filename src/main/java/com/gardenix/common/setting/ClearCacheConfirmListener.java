/*
 * Runs when the clear dialog is confirmed. It closes the dialog, shows a spinner stored in
 * page.progressDialog and deletes the given paths on a new thread rather than on the UI thread.
 */
package com.gardenix.common.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
	final ClearMemarySettingPage page;
	private final String[] paths;
	
	ClearCacheConfirmListener(ClearMemarySettingPage page, String[] paths) {
		this.page = page;
		this.paths = paths;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.progressDialog = ProgressDialog.show(page.getContext(), "", "正在删除...");
        page.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        page.progressDialog.show();

        // DeleteDirTask receives this listener so it can reach the page and its handler when the
        // deletion is done.
        new Thread(new DeleteDirTask(this, paths)).start();
	}

}
