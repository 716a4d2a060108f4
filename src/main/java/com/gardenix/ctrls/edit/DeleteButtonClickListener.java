/*
 * Starts CoverAndWorkItem.uploadWorks with the button's context whenever the DeleteButtonView it
 * belongs to is clicked.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

class DeleteButtonClickListener implements OnClickListener {
	final DeleteButtonView view;
	DeleteButtonClickListener(DeleteButtonView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.page.uploadWorks(view.getContext());
	}
}
