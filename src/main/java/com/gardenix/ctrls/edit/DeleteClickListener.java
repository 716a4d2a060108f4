/*
 * Routes a delete-button tap to the cover or the picture confirmation dialog of its cell; any type
 * other than TYPE_COVER takes the picture path.
 */
package com.gardenix.ctrls.edit;

import android.view.View;
import android.view.View.OnClickListener;

class DeleteClickListener implements OnClickListener {
	final WorkImageView cell;
	private final int type;
	DeleteClickListener(WorkImageView cell, int type) {
		this.cell = cell;
		this.type = type;
	}
	@Override
	public void onClick(View v) {
		if (type == WorkImageView.TYPE_COVER) {
			cell.confirmDeleteCover();
		} else {
			cell.confirmDeletePic();
		}
	}
}
