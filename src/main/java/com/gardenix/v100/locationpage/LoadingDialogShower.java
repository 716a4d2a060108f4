/*
 * Shows an indeterminate progress dialog that cannot be cancelled, on the main thread. Any earlier
 * dialog is dismissed first, so progressDialog holds only the newest one.
 */
package com.gardenix.v100.locationpage;

import android.app.Activity;
import android.app.ProgressDialog;

class LoadingDialogShower implements Runnable {

	final CityListLoader loader;

	LoadingDialogShower(CityListLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.page.progressDialog != null && !((Activity) loader.page.getContext()).isFinishing()) {
			loader.page.progressDialog.dismiss();
		}
		loader.page.progressDialog = ProgressDialog.show(loader.page.getContext(), "", "正在读取数据...", true, false);
	}
}
