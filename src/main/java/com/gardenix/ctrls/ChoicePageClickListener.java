/*
 * Routes a click on the page's negative or positive button to the matching listener and passes the
 * page itself. A click from any other view, or on a button with no listener set, does nothing.
 */
package com.gardenix.ctrls;

import android.view.View;

class ChoicePageClickListener implements View.OnClickListener{

	final ChoicePage page;
	
	ChoicePageClickListener(ChoicePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		if (v == page.negativeButton) {
			if (page.negativeListener != null) {
				page.negativeListener.onClick(page);
			}
		} else if (v == page.positiveButton) {
			if (page.positiveListener != null) {
				page.positiveListener.onClick(page);
			}
		}
	}
}
