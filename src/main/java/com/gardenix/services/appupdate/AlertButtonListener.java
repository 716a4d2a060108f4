/*
 * Routes clicks on an AppUpdateAlertPage: its positive button calls the page's positive listener,
 * its cancel button the cancel listener, and a missing listener makes the click do nothing.
 */
package com.gardenix.services.appupdate;

import android.view.View;

class AlertButtonListener implements View.OnClickListener{
	final AppUpdateAlertPage page;
	
	AlertButtonListener(AppUpdateAlertPage p){
		page = p;
	}
	
	@Override
	public void onClick(View v) {
		if(v == page.positiveButton){
			if(page.positiveListener != null){
				page.positiveListener.onClick(page);
			}
		}else if(v == page.cancelButton){
			if(page.cancelListener != null){
				page.cancelListener.onCancel(page);
			}
		}
	}

}
