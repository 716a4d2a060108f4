/*
 * Hides whichever view this listener is attached to when that view is clicked. Setting it GONE
 * also frees its layout space.
 */
package com.gardenix.index;

import android.view.View;
import android.view.View.OnClickListener;

class ViewHideClickListener implements OnClickListener {

	final IndexPage indexPage;

	ViewHideClickListener(IndexPage indexPage) {
		this.indexPage = indexPage;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
