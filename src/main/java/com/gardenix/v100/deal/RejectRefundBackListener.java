/*
 * Back control for the reject page: it hides the soft keyboard and then runs the activity's back
 * action. The page context must be an Activity, or the cast throws.
 */
package com.gardenix.v100.deal;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class RejectRefundBackListener implements View.OnClickListener{
	final RejectRefundPage page;

	RejectRefundBackListener(RejectRefundPage page){
		this.page=page;
	}

	@Override
	public void onClick(View v) {
		Utils.hideInput((Activity)page.getContext());
		((Activity)page.getContext()).onBackPressed();
	}
}
