/*
 * Forwards a click on the holder's view to the holder's clickListener, passing the holder itself;
 * the click is ignored when no listener is set.
 */
package com.gardenix.index;

import android.view.View;

class ImgScrollerHolderClickListener implements View.OnClickListener {
	final ImgScrollerHolder owner;

	ImgScrollerHolderClickListener(ImgScrollerHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.clickListener != null)
			owner.clickListener.onClick(owner);
	}
}
