/*
 * Handles clicks on the report page. Back calls the activity's back action, and submit starts a
 * report unless one is already in progress. A click on a reason row makes that row the single
 * selection.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.view.View;

class ReportPageClickListener implements View.OnClickListener {
	final ReportPage page;
	ReportPageClickListener(final ReportPage page){
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			// This cast assumes the page's context is an Activity.
			Activity activity = (Activity) page.getContext();
			activity.onBackPressed();
		} else if (v == page.submitButton) {
			if (page.submitting) {
				return;
			}
			page.submitReport();
		} else if (v instanceof ReportOptionItemView) {
			// Every row and the reason list are cleared before the clicked row is checked, which
			// keeps at most one reason selected.
			page.selectedReasons.clear();
			for (int i=0; i<page.reasonList.getChildCount(); i++) {
				View subV = page.reasonList.getChildAt(i);
				if (!(subV instanceof ReportOptionItemView)) {
					continue;
				}
				((ReportOptionItemView) subV).setChecked(false);
			}
			ReportOptionItemView reportOptionItemView = (ReportOptionItemView) v;
			reportOptionItemView.setChecked(true);
			page.selectedReasons.add(reportOptionItemView.getValue());
		}

	}
	
}
