/*
 * Routes clicks on the dialog's report and cancel texts to its choose listener's OK and cancel
 * callbacks. Clicks on other views, or clicks when no listener is set, do nothing.
 */
package com.gardenix.common.chat;

import android.view.View;

class ReportDialogClickListener implements View.OnClickListener {
	final ReportDialog dialog;
	ReportDialogClickListener(final ReportDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(v == dialog.reportText){
			if(dialog.chooseListener != null){
				dialog.chooseListener.onChooseOk();
			}
		} else if(v == dialog.cancelText){
			if(dialog.chooseListener != null){
				dialog.chooseListener.onChooseCancel();
			}
		}
	}
	
}
